/*
 * Hosts four symbol-category buttons (face, punctuation, math, special) that choose which
 * SymbolInputMethod is active. init must run first: it finds the buttons by id, applies the skin
 * drawables and text colour, and registers this container as their click listener. A click
 * highlights one button, creates that category's method through GBInputMethodFactory, stores it in
 * mCurrentIM and hands it to the listener. setCurrentIM works the other way, highlighting the
 * button that matches a method supplied from outside.
 */
package com.oblaren.gbime.symbol;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.oblaren.gbime.GBInputMethodFactory;
import com.oblaren.gbime.OnSwitchingIMActionListener;
import com.oblaren.gbime.R;
import com.oblaren.gbime.skin.SkinManager;

public final class SymbolIMContainer extends LinearLayout
	implements View.OnClickListener {
	/**
	 * Set only in init, so init must have run before any click reaches onClick.
	 */
	private OnSwitchingIMActionListener mListener; // 切换输入法切换器事件监听器

	private Button faceBtn, punctBtn, mathBtn, specialBtn;
	/**
	 * Null until a click or a call to setCurrentIM or getCurrentIM fills it; getCurrentIM falls
	 * back to the face method.
	 */
	private SymbolInputMethod mCurrentIM = null;
	
	// 皮肤相关
	private Drawable mSwitchBg, mSwitchBgHL; // 输入法切换器背景
	private int mSymbol_text_color;

	public SymbolIMContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Must be called after the child buttons exist, since they are looked up by id; the face
	 * button starts highlighted to match the face method that getCurrentIM returns by default.
	 */
	public void init(OnSwitchingIMActionListener listener) {
		mListener = listener;

		// 皮肤相关
		mSwitchBg = SkinManager.getDrawableRes("symbol_bg_unpressed");
		mSwitchBgHL = SkinManager.getDrawableRes("symbol_bg_pressed");
		mSymbol_text_color = SkinManager.getColorRes("symbol_text_color");
		// 初始化按钮并设置皮肤、监听器
		faceBtn = (Button) findViewById(R.id.faceBtn);
		faceBtn.setBackgroundDrawable(mSwitchBgHL);
		faceBtn.setTextColor(mSymbol_text_color);
		faceBtn.setOnClickListener(this);

		punctBtn = (Button) findViewById(R.id.punctBtn);
		punctBtn.setBackgroundDrawable(mSwitchBg);
		punctBtn.setTextColor(mSymbol_text_color);
		punctBtn.setOnClickListener(this);

		mathBtn = (Button) findViewById(R.id.mathBtn);
		mathBtn.setBackgroundDrawable(mSwitchBg);
		mathBtn.setTextColor(mSymbol_text_color);
		mathBtn.setOnClickListener(this);
		
		specialBtn = (Button) findViewById(R.id.specialBtn);
		specialBtn.setBackgroundDrawable(mSwitchBg);
		specialBtn.setTextColor(mSymbol_text_color);
		specialBtn.setOnClickListener(this);
	}

	/**
	 * Each branch repaints all four backgrounds so only the clicked button is highlighted, then
	 * builds the matching method and passes it to the listener; clicks from any other view do
	 * nothing.
	 */
	public void onClick(View v) {
		if (v == punctBtn) {
			punctBtn.setBackgroundDrawable(mSwitchBgHL);
			mathBtn.setBackgroundDrawable(mSwitchBg);
			faceBtn.setBackgroundDrawable(mSwitchBg);
			specialBtn.setBackgroundDrawable(mSwitchBg);
			mCurrentIM = (SymbolInputMethod) GBInputMethodFactory.createPunct9IM(getContext());
			mListener.onChooseSymbolIM(mCurrentIM);
		} else if (v == mathBtn) {
			punctBtn.setBackgroundDrawable(mSwitchBg);
			mathBtn.setBackgroundDrawable(mSwitchBgHL);
			faceBtn.setBackgroundDrawable(mSwitchBg);
			specialBtn.setBackgroundDrawable(mSwitchBg);
			mCurrentIM = (SymbolInputMethod) GBInputMethodFactory.createMath9IM(getContext());
			mListener.onChooseSymbolIM(mCurrentIM);
		} else if (v == faceBtn) {
			punctBtn.setBackgroundDrawable(mSwitchBg);
			mathBtn.setBackgroundDrawable(mSwitchBg);
			faceBtn.setBackgroundDrawable(mSwitchBgHL);
			specialBtn.setBackgroundDrawable(mSwitchBg);
			mCurrentIM = (SymbolInputMethod) GBInputMethodFactory.createFace9IM(getContext());
			mListener.onChooseSymbolIM(mCurrentIM);
		} else if (v == specialBtn) {
			punctBtn.setBackgroundDrawable(mSwitchBg);
			mathBtn.setBackgroundDrawable(mSwitchBg);
			faceBtn.setBackgroundDrawable(mSwitchBg);
			specialBtn.setBackgroundDrawable(mSwitchBgHL);
			mCurrentIM = (SymbolInputMethod) GBInputMethodFactory.createSpecial9IM(getContext());
			mListener.onChooseSymbolIM(mCurrentIM);
		}
	}// onClick

	/**
	 * Gives callers the face method when no button was clicked and nothing was set.
	 */
	public SymbolInputMethod getCurrentIM() {
		if(mCurrentIM == null) {
			mCurrentIM = (SymbolInputMethod) GBInputMethodFactory.createFace9IM(getContext());
		}
		
		return mCurrentIM;
	}
	
	/** 向该容器设置当前输入法 */
	public void setCurrentIM(SymbolInputMethod symIM) {
		// Matches by reference against what each factory method returns for this context; if none
		// is identical, the stored method changes but no background does.
		mCurrentIM = symIM;
		if(mCurrentIM == GBInputMethodFactory.createPunct9IM(getContext())) {
			punctBtn.setBackgroundDrawable(mSwitchBgHL);
			faceBtn.setBackgroundDrawable(mSwitchBg);
			mathBtn.setBackgroundDrawable(mSwitchBg);
			specialBtn.setBackgroundDrawable(mSwitchBg);
		} else if(mCurrentIM == GBInputMethodFactory.createMath9IM(getContext())) {
			punctBtn.setBackgroundDrawable(mSwitchBg);
			faceBtn.setBackgroundDrawable(mSwitchBg);
			mathBtn.setBackgroundDrawable(mSwitchBgHL);
			specialBtn.setBackgroundDrawable(mSwitchBg);
		} else if(mCurrentIM == GBInputMethodFactory.createFace9IM(getContext())) {
			punctBtn.setBackgroundDrawable(mSwitchBg);
			faceBtn.setBackgroundDrawable(mSwitchBgHL);
			mathBtn.setBackgroundDrawable(mSwitchBg);
			specialBtn.setBackgroundDrawable(mSwitchBg);
		} else if(mCurrentIM == GBInputMethodFactory.createSpecial9IM(getContext())) {
			punctBtn.setBackgroundDrawable(mSwitchBg);
			faceBtn.setBackgroundDrawable(mSwitchBg);
			mathBtn.setBackgroundDrawable(mSwitchBg);
			specialBtn.setBackgroundDrawable(mSwitchBgHL);
		}
	}
}
