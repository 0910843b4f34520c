/*
 * Keeps four static pools of reusable objects, WordItem and RectF, each split into a "Can" and a
 * "Coin" group. Each pool pairs a list with a counter of how many objects have been handed out
 * since its last reset. A get call returns the next pooled object, or adds a new one when all are
 * out. A recycl call resets the counter so the same objects are handed out again.
 */
package com.oblaren.gbime;

import android.graphics.RectF;

import java.util.LinkedList;

/**
 * 对象池，重用对象
 */
public final class GBObjectPool {

    /**
     * Objects are only ever added, never removed, so the size is the most ever in use at once.
     */
    private static final LinkedList<WordItem> mCanWordItemsPool = new LinkedList<WordItem>();
    /**
     * Index of the next object to hand out. For example, with size 3 and count 3, the next get
     * creates a fourth object and count becomes 4.
     */
    private static int usedCanWordItemCount = 0;

    private static final LinkedList<RectF> mCanWordRectFsPool = new LinkedList<RectF>();
    private static int usedCanWordRectFCount = 0;

    private static final LinkedList<WordItem> mCoinWordItemsPool = new LinkedList<WordItem>();
    private static int usedCoinWordItemCount = 0;

    private static final LinkedList<RectF> mCoinWordRectFsPool = new LinkedList<RectF>();
    private static int usedCoinWordRectFCount = 0;

    public static WordItem getACanWordItem() {
        if (usedCanWordItemCount >= mCanWordItemsPool.size()) {
            WordItem result = new WordItem();
            mCanWordItemsPool.add(result);
            ++usedCanWordItemCount;
            return result;
        }
        // A reused object keeps its earlier field values, so the caller must overwrite them.
        // LinkedList.get walks the list to the index.
        return mCanWordItemsPool.get(usedCanWordItemCount++);
    }

    /**
     * Clears no objects, so anything handed out earlier may be returned again by the next gets.
     */
    public static void recyclCanWordItemsPool() {
        usedCanWordItemCount = 0;
    }

    public static RectF getACanWordRectF() {
        if (usedCanWordRectFCount >= mCanWordRectFsPool.size()) {
            RectF result = new RectF();
            mCanWordRectFsPool.add(result);
            ++usedCanWordRectFCount;
            return result;
        }
        return mCanWordRectFsPool.get(usedCanWordRectFCount++);
    }

    public static void recyclCanWordRectFsPool() {
        usedCanWordRectFCount = 0;
    }
    
    public static WordItem getACoinWordItem() {
        if (usedCoinWordItemCount >= mCoinWordItemsPool.size()) {
            WordItem result = new WordItem();
            mCoinWordItemsPool.add(result);
            ++usedCoinWordItemCount;
            return result;
        }
        return mCoinWordItemsPool.get(usedCoinWordItemCount++);
    }

    public static void recyclCoinWordItemsPool() {
        usedCoinWordItemCount = 0;
    }

    /**
     * Has its own list and counter, so resetting the Can pools leaves these untouched.
     */
    public static RectF getACoinWordRectF() {
        if (usedCoinWordRectFCount >= mCoinWordRectFsPool.size()) {
            RectF result = new RectF();
            mCoinWordRectFsPool.add(result);
            ++usedCoinWordRectFCount;
            return result;
        }
        return mCoinWordRectFsPool.get(usedCoinWordRectFCount++);
    }

    public static void recyclCoinWordRectFsPool() {
        usedCoinWordRectFCount = 0;
    }
}
