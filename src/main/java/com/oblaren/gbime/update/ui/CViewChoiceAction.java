/*
 * Scroll view meant to carry an action-choice listener. Only the constructor that takes a listener
 * stores it, so instances inflated from a layout keep m_listen null. Click and clickChanged
 * handling are empty, and touch events pass straight to ScrollView.
 */
package com.oblaren.gbime.update.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * 选择动作界面
 */
public
class CViewChoiceAction extends ScrollView
  implements IDlg, View.OnClickListener
{

  private OnClickChangedListener m_listen;

  public CViewChoiceAction(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }

  public CViewChoiceAction(Context context, AttributeSet attrs, int defStyle)
  {
    super(context, attrs, defStyle);
  }

  // listener

  public
  CViewChoiceAction(Context context, OnClickChangedListener listen)
  {
    super(context);
    m_listen = listen;
  }

  void clickChanged(int action_id)
  {
  }

  public boolean onTouchEvent(MotionEvent event)
  {
    return super.onTouchEvent(event);
  }

  public void onClick(View v)
  {
  }

}
