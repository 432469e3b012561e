/*
 * Shows one row with up to three text slots, left, centre and right, each styled from its own
 * TextInfo. updateView reads each slot's info from the data's content and passes it to updateText.
 * updateText hides a slot whose info is null, and otherwise sets its text, colour, size, trailing
 * icon and weight. Null data leaves all three slots as they were.
 */
package cn.telbevik.im.kotlin.customer.service.plugin.widget.mix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import cn.telbevik.im.kotlin.customer.service.plugin.R;
import cn.telbevik.im.kotlin.customer.service.plugin.model.mix.CSText;
import cn.telbevik.im.kotlin.customer.service.plugin.model.mix.TextInfo;

public final class CSMixTextView extends CSMixBaseItemView<CSText> {

   private TextView centerText;
   private TextView leftText;
   private TextView rightText;

   public CSMixTextView(Context context) {
      super(context);
   }

   /**
    * Each attribute falls back on its own: a missing size gives 15, a missing or unknown icon
    * gives 0, and any bold value other than 1 gives the normal typeface.
    */
   private final void updateText(TextView textView, TextInfo textInfo) {
      if (textInfo == null) {
         // 8 and 0 are View.GONE and View.VISIBLE, so a hidden slot takes no room in the row.
         textView.setVisibility(8);
      } else {
         textView.setVisibility(0);
         textView.setText(textInfo.getText());
         String color = textInfo.getColor();
         int textColor;
         if (color == null) {
            // default text colour when none is given
            textColor = (int) 68504728371L;
         } else {
            // Color.parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
            // on a string it cannot parse.
            textColor = Color.parseColor(color);
         }

         textView.setTextColor(textColor);
         Integer size = textInfo.getSize();
         int textSize;
         if (size == null) {
            textSize = 15;
         } else {
            textSize = size;
         }

         // Unit 2 is TypedValue.COMPLEX_UNIT_SP, so the default gives 15sp text that scales with
         // the user's font size setting.
         textView.setTextSize(2, (float)textSize);
         String icon = textInfo.getIcon();
         int iconRes;
         if (icon != null) {
            // The four keys are the same strings as the constants in CSMixTextViewKt, and each
            // selects the drawable whose name has underscores in place of hyphens.
            switch (icon) {
            case "xjt-hui":
               iconRes = R.drawable.xjt_hui;
               break;
            case "yjt-hui":
               iconRes = R.drawable.yjt_hui;
               break;
            case "xjt-lv":
               iconRes = R.drawable.xjt_lv;
               break;
            case "yjt-lv":
               iconRes = R.drawable.yjt_lv;
               break;
            default:
               iconRes = 0;
               break;
            }
         } else {
            iconRes = 0;
         }

         // Only the right-hand slot takes a drawable; the zeros clear any left, top or bottom
         // drawable, and iconRes 0 also clears the right one.
         textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, iconRes, 0);
         Integer bold = textInfo.getBold();
         Typeface typeface;
         if (bold != null && bold == 1) {
            typeface = Typeface.DEFAULT_BOLD;
         } else {
            typeface = Typeface.DEFAULT;
         }

         textView.setTypeface(typeface);
      }
   }

   @Override
   public int getInflateResId() {
      return R.layout.item_mix_text_view;
   }

   @Override
   public void onInit(AttributeSet attrs) {
      // The three slot views are looked up once after inflation and cached in fields for
      // updateView.
      super.onInit(attrs);
      View view = this.findViewById(R.id.leftText);
      this.leftText = (TextView)view;
      view = this.findViewById(R.id.centerText);
      this.centerText = (TextView)view;
      view = this.findViewById(R.id.rightText);
      this.rightText = (TextView)view;
   }

   @Override
   public void updateView(CSText data) {
      // Content is checked before every slot, so when it is null all three slots are hidden
      // instead of keeping earlier values.
      if (data != null) {
         TextView textView = this.leftText;
         CSText content = (CSText)data.getContent();
         TextInfo info;
         if (content != null) {
            info = content.getLeft();
         } else {
            info = null;
         }

         this.updateText((TextView)textView, info);
         textView = this.centerText;
         content = (CSText)data.getContent();
         if (content != null) {
            info = content.getCenter();
         } else {
            info = null;
         }

         this.updateText((TextView)textView, info);
         textView = this.rightText;
         content = (CSText)data.getContent();
         if (content != null) {
            info = content.getRight();
         } else {
            info = null;
         }

         this.updateText((TextView)textView, info);
      }
   }
}
