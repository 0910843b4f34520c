/*
 * Captures handwritten strokes and shows them. Touch events build a smoothed Path that is drawn
 * into an offscreen bitmap, and each touch point goes to GBDecoderService.sendKey with code 0 for
 * down and move, 1 for pen up and 2 for end of word. Pen up schedules a delayed message; a new pen
 * down or move before it fires cancels it, so several strokes can form one word. When the message
 * fires, the listener is told the word is finished and the canvas is cleared. init must run before
 * touches, since it sets the listener and the stroke style.
 */
package com.oblaren.gbime.handwrite;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.EmbossMaskFilter;
import android.graphics.MaskFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.oblaren.gbime.Settings;
import com.oblaren.gbime.engine.GBDecoderService;

public class PaintView extends View{
    private static final String TAG = "PaintView";

    /**
     * A move shorter than this many pixels on both axes is dropped, so jitter adds no curve
     * segments.
     */
    private static final float TOUCH_TOLERANCE              = 4;

    private static final int   MSG_WRITTING                 = 0;

    private Bitmap              mBitmap;
    private Canvas              mCanvas;
    
    protected float mX, mY;
    private float startX, startY;
    
    private OnHandwriteActionListener mListener;
    protected OnHandwriteClickActionListener mClickListener;

    private     float   mStrokeWidth;

    /**
     * Pause in milliseconds after pen up before the word ends; init replaces it with
     * Settings.getHWSpeed() * 100, so a speed of 8 gives 800.
     */
    private     long    mInterval = 800;
    
    /**
     * Turns false at the first pen up and back to true on reset.
     */
    protected boolean mIsFirstStroke = true;


    /**
     * Runs the end-of-word step: sends code 2 at the last accepted pen position, notifies the
     * listener, then clears the path and bitmap and redraws the now blank view.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(Message msg)
        {
            switch (msg.what) {
                case MSG_WRITTING :
                    GBDecoderService.sendKey((int)PaintView.this.mX, (int)PaintView.this.mY, 2);
                    mListener.onFinishWriteWord();
                    PaintView.this.reset();
                    invalidate();
                    break;
                default:
                    break;
            }
        }
    };

    private final Paint mBitmapPaint = new Paint(Paint.DITHER_FLAG);
    private final Path  mPath        = new Path();
    private final Path  mtempPath    = new Path();
    private final Paint mPaint       = new Paint();
    private final RectF mRectF;
    private final MaskFilter  mEmboss;
    private final MaskFilter  mBlur;
 
    public PaintView(Context c, AttributeSet attrs) {
        super(c, attrs);
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mRectF = new RectF();
        mEmboss = new EmbossMaskFilter(new float[] { 1, 1, 1 },
                0.4f, 6, 3.5f);
        mBlur = new BlurMaskFilter(8, BlurMaskFilter.Blur.NORMAL);       
    }

    /**
     * The bitmap always matches the view size; the old one is recycled, so ink drawn before a
     * resize is lost.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (mBitmap != null) {
            mBitmap.recycle();
        }
        mBitmap  = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mCanvas = new Canvas(mBitmap);
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The current stroke is painted into the bitmap on every frame, and touch_start only resets
     * mPath, so finished strokes stay in the bitmap until reset.
     */
    @Override
    protected void onDraw(Canvas canvas) {        
        mCanvas.drawPath(mPath, mPaint);
        canvas.drawBitmap(mBitmap, 0, 0, mBitmapPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        switch(event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A pen down cancels the pending end-of-word message, as a move does.
                mHandler.removeMessages(MSG_WRITTING);
                mListener.onStartWriteWord();
                touch_start(x, y);
                GBDecoderService.sendKey((int)x, (int)y, 0);
                break;
            case MotionEvent.ACTION_MOVE:
                touch_move(x, y);
                GBDecoderService.sendKey((int)x, (int)y, 0);
                if (mHandler.hasMessages(MSG_WRITTING)){
                    mHandler.removeMessages(MSG_WRITTING);
                }
                break;
            case MotionEvent.ACTION_UP:
                // Pen up restarts the countdown, so a word ends mInterval ms after the last pen
                // up.
                touch_up();
                mHandler.removeMessages(MSG_WRITTING);
                GBDecoderService.sendKey((int)x, (int)y, 1);
                mHandler.sendMessageDelayed(
                        mHandler.obtainMessage(MSG_WRITTING), mInterval);
                break;
            default:
                break;
        }
        return true;
    }

    /**
     * A second call reuses the existing bitmap and clears it instead of allocating a new one at
     * the given size.
     */
    public void init(OnHandwriteActionListener listener,
            OnHandwriteClickActionListener mClickListener, int width, int height) {
        if (mBitmap != null) {
            reset();
        } else {
            mBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mCanvas = new Canvas(mBitmap);
        }
        Paint p = mPaint;
        this.mListener = listener;
        this.mClickListener = mClickListener;

        mStrokeWidth = Settings.getHWWidth();
        p.setStrokeWidth(mStrokeWidth);
        
        String strokeMask = Settings.getHWStrokeMask();
        // Any mask setting other than "emboss" or "blur" draws plain strokes.
        if (strokeMask.equals("emboss")) {
            p.setMaskFilter(mEmboss);
        } else if (strokeMask.equals("blur")) {
            p.setMaskFilter(mBlur);
        } else {
            p.setMaskFilter(null);
        }

        p.setColor(Settings.getHWColor());
        
        p.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));
        // setColor also sets alpha, so this must come after it. The setting is a transparency
        // percent: 20 gives (100 - 20) * 255 / 100 = 204.
        p.setAlpha((100 - Settings.getHWStrokeAlpha()) * 255 / 100);
        
        mInterval = Settings.getHWSpeed() * 100L;
    }

    /**
     * startX and startY hold the sample before mX and mY; both are needed to bound the area the
     * next segment redraws.
     */
    private void touch_start(float x, float y) {
        mPath.reset();
        mPath.moveTo(x, y);
        mX = x;
        startX = x;
        mY = y;
        startY = y;
    }
    
    /**
     * Smooths the stroke with a quadratic curve whose control point is the previous sample and
     * whose end is the midpoint to the new one. From (10,10) to (20,10), dx is 10, so the curve
     * ends at (15,10).
     */
    private void touch_move(float x, float y) {
        float tempMX = mX;
        float tempMY = mY;
        
        float dx = Math.abs(x - tempMX);
        float dy = Math.abs(y - tempMY);
        
        if (dx >= TOUCH_TOLERANCE || dy >= TOUCH_TOLERANCE) {
            Path temppath = mtempPath;
            float tempstartx = startX;
            float tempstarty = startY;
            temppath.reset();
            mPath.quadTo(tempMX, tempMY, (x + tempMX)/2, (y + tempMY)/2);
            // temppath covers both the previous and the new segment, so only that area is
            // invalidated instead of the whole view.
            temppath.moveTo(tempstartx, tempstarty);
            temppath.quadTo(tempstartx, tempstarty, (tempMX + tempstartx)/2, (tempMY + tempstarty)/2);
            temppath.moveTo(tempMX, tempMY);
            temppath.quadTo(tempMX, tempMY, (x + tempMX)/2, (y + tempMY)/2);
            temppath.lineTo(x, y);
            invalidateRectByPath(temppath);
            startX = tempMX;
            startY = tempMY;
            mX = x;
            mY = y;
        }
    }
    
    /**
     * The stroke ends with a straight line to the last accepted sample; the pen-up coordinates go
     * only to the decoder.
     */
    private void touch_up() {
        mIsFirstStroke = false;
        Path temppath = mtempPath;
        temppath.reset();
        temppath.moveTo(startX, startY);
        temppath.lineTo(mX, mY);
        mPath.lineTo(mX, mY);
        invalidateRectByPath(temppath);
    }
    
    /**
     * The path bounds grow by the stroke width on each side so that the stroke's thickness and
     * round caps are not clipped. Bounds 10..20 with width 5 become 5..25, and the int casts
     * truncate.
     */
    private void invalidateRectByPath(final Path path) {
        final RectF rectF  = mRectF;
        final float width = mStrokeWidth;
        rectF.setEmpty();
        path.computeBounds(rectF, false);
        rectF.left -= width;
        rectF.top  -= width;
        rectF.right += width;
        rectF.bottom += width; 
        invalidate((int)rectF.left, (int)rectF.top, (int)rectF.right, (int)rectF.bottom);
    }

    protected void reset() {
        mPath.reset();
        // Erasing to 0 leaves the bitmap fully transparent; -1 coordinates mark that there is no
        // previous point.
        mBitmap.eraseColor(0);
        mIsFirstStroke = true;
        mY = mX = -1;
        startY = startX = -1;
    }
    
}
