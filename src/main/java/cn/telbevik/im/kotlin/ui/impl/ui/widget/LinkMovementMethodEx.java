/*
 * Lets a listener claim taps on URL links before the span's own click runs. On a down or up touch
 * it maps the touch point to a character offset and looks for a ClickableSpan there. On down it
 * selects that span's text. On up it offers a URLSpan's URL to the listener and runs the span's
 * onClick only when there is no listener or the listener returns false. Touches away from any link
 * clear the selection and go to the superclass.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget;

import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

public class LinkMovementMethodEx extends LinkMovementMethod {


    /**
     * May be null, in which case every link tap runs the span's onClick.
     */
    private LinkClickListener listener;

    public interface LinkClickListener {
        /**
         * 是否拦截处理
         * @param url url
         * @return return true代表不继续被系统分发，消耗掉，需要自己处理
         */
        boolean onLinkClick(String url);
    }

    public LinkMovementMethodEx(LinkClickListener listener){
        this.listener=listener;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();

        if (action == MotionEvent.ACTION_UP ||
                action == MotionEvent.ACTION_DOWN) {
            int x = (int) event.getX();
            int y = (int) event.getY();

            // Converts view coordinates to layout coordinates: subtract the padding, then add the
            // scroll offset so that scrolled text maps to the right line.
            x -= widget.getTotalPaddingLeft();
            y -= widget.getTotalPaddingTop();

            x += widget.getScrollX();
            y += widget.getScrollY();

            Layout layout = widget.getLayout();
            int line = layout.getLineForVertical(y);
            int off = layout.getOffsetForHorizontal(line, x);

            // A zero-length range returns the spans covering this offset; if several overlap, only
            // the first is used.
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length != 0) {
                if (action == MotionEvent.ACTION_UP) {
                    //如果是URLSpan，先把链接剥出来，看是否要拦截处理，有回调时且回调返回true才拦截
                    ClickableSpan clickableSpan=links[0];
                    // A ClickableSpan that is not a URLSpan always runs its own onClick.
                    if(clickableSpan instanceof URLSpan){
                        URLSpan span = (URLSpan) clickableSpan;
                        if(listener!=null&&listener.onLinkClick(span.getURL())){
                            return true;
                        }
                    }
                    links[0].onClick(widget);
                } else if (action == MotionEvent.ACTION_DOWN) {
                    Selection.setSelection(buffer,
                            buffer.getSpanStart(links[0]),
                            buffer.getSpanEnd(links[0]));
                }
                // Down and up on a link are both consumed here, so the superclass never sees them.
                return true;
            } else {
                Selection.removeSelection(buffer);
            }
        }

        return super.onTouchEvent(widget, buffer, event);
    }
}
