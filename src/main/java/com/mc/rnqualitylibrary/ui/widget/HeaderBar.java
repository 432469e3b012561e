/*
 * Title bar view with a back area that closes its hosting activity and an optional right-hand text
 * button. Every constructor calls initView, which inflates the layout and hides the right button
 * until setRightButton shows it.
 */
package com.mc.rnqualitylibrary.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mc.rnqualitylibrary.R;

public class HeaderBar extends RelativeLayout {

  public TextView titleView;
  public TextView rightView;
  public RelativeLayout backView;

  public final void initView() {
    View view = LayoutInflater.from(this.getContext()).inflate(R.layout.mc_header_view, this);

    titleView = (TextView) view.findViewById(R.id.tv_header_title);
    rightView = (TextView) view.findViewById(R.id.tv_header_right);
    backView = (RelativeLayout) view.findViewById(R.id.re_back);
    // The right button is hidden by default so bars without a right action show nothing there.
    rightView.setVisibility(GONE);
    backView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The bar finishes only when the view's context is an Activity itself; with any other
        // context the back tap does nothing.
        if (HeaderBar.this.getContext() instanceof Activity) {
          ((Activity) HeaderBar.this.getContext()).finish();
        }
      }
    });
  }

  public HeaderBar(Context context) {
    super(context);
    this.initView();
  }

  public HeaderBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    this.initView();
  }

  public HeaderBar(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    this.initView();
  }

  /**
   * 设置右侧按钮
   */
  public void setRightButton(String text, View.OnClickListener onClickListener) {
    rightView.setVisibility(VISIBLE);
    rightView.setText(text);
    // A null listener keeps any listener set earlier, so the button becomes visible but keeps its
    // previous action.
    if (onClickListener != null) {
      rightView.setOnClickListener(onClickListener);
    }
  }

  /**
   * 设置标题
   */
  public void setTitle(String title) {
    this.titleView.setText(title);
  }

}
