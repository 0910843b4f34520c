/*
 * Symbol keyboard base that fills its symbol keys from per-page label tables supplied by
 * subclasses through getLabelsTexts. As each key is built it skins the page arrows, lock, shift
 * and one other function key and keeps references to them. Keys that carry a text attribute form
 * the ordered list whose labels and text turnPage overwrites. A static lock flag is shared by all
 * instances and shown on the lock key icon by updateLock; physical keys map to nothing.
 */
package com.oblaren.gbime.symbol;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.XmlResourceParser;
import android.graphics.drawable.Drawable;
import android.view.KeyEvent;

import com.oblaren.gbime.AbstractGBKeyboard;
import com.oblaren.gbime.engine.GBKey;
import com.oblaren.gbime.skin.SkinManager;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public abstract class SymbolKeyboard extends AbstractGBKeyboard {
	private static final String TAG = "SymbolKeyboard";
	private int currentPageIndex;
	private GBKeyBase pageUpKey;
	private GBKeyBase pageDownKey;
	private List<Key> symbolKeys;
	private GBKeyBase mGBLockKey;
	private GBKeyBase mGBShiftKey;
	private Drawable lockDrawable;
	private Drawable unLockDrawable;
	private static boolean isLocked = false;// 键位锁定标识

	public SymbolKeyboard( Context context, int xmlLayoutResId ) {
		super( context, xmlLayoutResId );
	}

	/**
	 * Page-up, page-down, lock and code 4126 fall through to the shared tail that sizes the
	 * preview icon and applies the function background; shift and ordinary keys return early and
	 * skip it.
	 */
	protected Key createKeyFromXml( Resources res, Row parent, int x, int y,
					XmlResourceParser parser ) {

	
		GBKeyBase key = ( GBKeyBase ) super.createKeyFromXml( res, parent, x, y,
						parser );
		
		if ( key.codes[ 0 ] == GBKey.KEY_SYMBOL_PAGE_UP ) { // 上翻页
			key.setKeyDisableBackground( SkinManager.getDrawableRes("keyboard_key_bg_disable") );
			key.setKeyDisableIcon(SkinManager.getDrawableRes("arrow_up_blk"));
			key.icon = SkinManager.getDrawableRes("arrow_up");
			key.iconPreview    = SkinManager.getDrawableRes("arrow_up");
			pageUpKey = key;
		} else if ( key.codes[ 0 ] == GBKey.KEY_SYMBOL_PAGE_DOWN ) { // 下翻页
			key.setKeyDisableBackground( SkinManager.getDrawableRes("keyboard_key_bg_disable") );
			key.setKeyDisableIcon(SkinManager.getDrawableRes("arrow_down_blk"));
			key.icon = SkinManager.getDrawableRes("arrow_down");
			key.iconPreview    = SkinManager.getDrawableRes("arrow_down");
			pageDownKey = key;
		} else if ( key.codes[ 0 ] == 4126 ) {
			key.icon = null;
		} else if ( key.codes[ 0 ] == 4149 ) { // 锁定键
			// The lock icons are loaded only here, so updateLock depends on the layout containing
			// this key.
			lockDrawable = SkinManager.getDrawableRes( "symbol_lock_icon" );
			unLockDrawable = SkinManager.getDrawableRes( "symbol_unlock_icon" );
			key.icon = unLockDrawable;
			key.iconPreview = unLockDrawable;
			mGBLockKey = key;
		} else if ( key.codes[ 0 ] == 4103 ) { // shift 键
			mGBShiftKey = key;
			key.setKeyBackground( SkinManager.getDrawableRes( "keyboard_quanjiao_key_bg" ) );
			key.setKeyIcon(null);
			key.iconPreview = null;
			return key;
		} else {
			// 普通符号键保持原有背景
			return key;
		}
		if ( key.iconPreview != null ) {
			key.iconPreview.setBounds( 0, 0, key.iconPreview.getIntrinsicWidth(), key.iconPreview.getIntrinsicHeight() );
		}
		key.setKeyBackground( SkinManager.getDrawableRes("keyboard_key_bg_function") );
		return key;
	}

	public GBKeyBase getPageUpKey() {
		return pageUpKey;
	}

	public GBKeyBase getPageDownKey() {
		return pageDownKey;
	}

	/** 翻页到给定的页面索引，如果成功翻页，则返回true */
	public boolean turnPage( int page ) {
		// Symbol keys are paired with labels in list order and the loop stops at the shorter of
		// the two; with 24 symbol keys and a 20-entry page, keys 21 to 24 keep their previous
		// labels. page must be a valid index into getLabelsTexts().
		currentPageIndex = page;
		Iterator<Key> iter = getSymbolKeys().iterator();
		CharSequence[] keys = getLabelsTexts()[ page ];
		// 更换按键上的字符串
		for ( int i = 0 ; iter.hasNext() && i < keys.length ; ++i ) {
			Key key = iter.next();
			CharSequence c = keys[ i ];
			key.label = c;
			key.text = c;
		}
		return true;
	}

	/** 根据给定的页面索引判断是否可以翻页，可以为true反之为false */
	public boolean canTurnPage( int i ) {
		// Valid pages run from 0 to length - 1; with three tables, -1 and 3 are rejected.
		return i >= 0 && i < getLabelsTexts().length;
	}

	/** 刷新当前页，返回翻页成功与否 */
	public boolean refreshCurrentPage() {
		// currentPageIndex is 0 until the first turnPage, so before then this shows the first
		// page.
		return turnPage( currentPageIndex );
	}

	/** 返回每一页各符号按键上的字符串 */
	public abstract CharSequence[][] getLabelsTexts();

	/** 获得具有符号的按键，相关按键须带有text属性才能在这里获得 */
	public List<Key> getSymbolKeys() {
		// Built once and cached, so a key whose text is set after the first call is not included.
		if ( symbolKeys == null ) {
			symbolKeys = new LinkedList<Key>();
			Iterator<Key> iter = getKeys().iterator();
			while ( iter.hasNext() ) {
				Key key = iter.next();
				if ( key.text != null )
					symbolKeys.add( key );
			}
		}
		return symbolKeys;
	}

	@Override
	public boolean setShifted( boolean shiftState ) {

		// Mirrors the state onto the shift key's on flag before the base class applies it.
		if ( mGBShiftKey != null )
			mGBShiftKey.on = shiftState;
		return super.setShifted( shiftState );
	}

	@Override
	public int phyKeyToGBKey( int physicKeyCode, KeyEvent event ) {
		return -1;
	}

	@Override
	public String phyKeyToPunct( int physicKeyCode, KeyEvent event ) {
		return null;
	}

	public void reset() {
		// Only refreshes the lock icon from the static flag, so a reset keeps the lock state.
		updateLock();
	}
	
	public void updateLock() {
		GBKeyBase lockKey = mGBLockKey;
		if ( isLocked ) {
			lockKey.icon = lockDrawable;
			lockKey.iconPreview = lockDrawable;
		} else {
			lockKey.icon = unLockDrawable;
			lockKey.iconPreview = unLockDrawable;
		}
		lockKey.iconPreview.setBounds( 0, 0,
						lockKey.iconPreview.getIntrinsicWidth(), lockKey.iconPreview
						.getIntrinsicHeight() );
	}
	
	public boolean isLocked() {
		return isLocked;
	}

	public void setLocked( boolean isLocked ) {
		// Writes the static flag only; the icon changes when updateLock is next called.
		SymbolKeyboard.isLocked = isLocked;
		
	}
}
