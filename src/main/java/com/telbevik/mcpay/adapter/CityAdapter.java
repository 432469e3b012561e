/*
 * Binds CityInfoModel rows into a RecyclerView, each showing a round-cropped logo loaded with
 * Glide and a name. Rows must arrive ordered so equal sort ids are adjacent, because each row's
 * background drawable is chosen by comparing its sort id with its neighbours'. Within a section,
 * the first row gets the top_radius_8 shape, middle rows get not_radius_8 and the last row gets
 * bottom_radius_8. Only a one-row section at position 0 gets the fully rounded radius_8 shape. One
 * layout is inflated per holder, and its views are looked up once and read through static
 * accessors.
 */
package com.telbevik.mcpay.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.telbevik.mcpay.R;
import com.telbevik.mcpay.bean.CityInfoModel;
import com.telbevik.pop_mobile.AppLog;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;

import java.util.List;

public class CityAdapter extends RecyclerView.Adapter<CityAdapter.CityBaseViewHolder> {
   /**
    * Held by reference, so later changes to the caller's list appear after the next bind.
    */
   public final List<CityInfoModel> cities;
   public final Context context;

   public CityAdapter(Context context, List<CityInfoModel> cities) {
      this.cities = cities;
      this.context = context;
   }

   @Override
   public void onBindViewHolder(CityAdapter.CityBaseViewHolder baseHolder, int position) {
      CityInfoModel model = this.cities.get(position);
      // onCreateViewHolder only ever creates CityViewHolder, so this cast holds for holders made
      // by this adapter.
      CityViewHolder holder = (CityViewHolder) baseHolder;

      // Corner rounding depends on where the item sits inside its section
      try {
         // Position 0 looks at position 1; with a single row this throws, the catch below logs it,
         // and no background is set.
         if (position == 0 && !model.getSortId().equals(this.cities.get(position + 1).getSortId())) {
            CityAdapter.CityViewHolder.getTopLayout(holder).setBackgroundResource(R.drawable.pay_bg_shape_ffffff_radius_8);
         } else if (position == 0) {
            CityAdapter.CityViewHolder.getTopLayout(holder).setBackgroundResource(R.drawable.pay_bg_shape_ffffff_top_radius_8);
         } else if (model.getSortId().equals(this.cities.get(position - 1).getSortId())) {
            // The first clause is always false here because the outer test already found the sort
            // id equal to the previous one. This branch is therefore taken when the row is last or
            // the next row matches.
            if (!model.getSortId().equals(this.cities.get(position - 1).getSortId()) || position >= this.cities.size() - 1 || model.getSortId().equals(this.cities.get(position + 1).getSortId())) {
               if (this.cities.size() - 1 == position) {
                  CityAdapter.CityViewHolder.getTopLayout(holder).setBackgroundResource(R.drawable.pay_bg_shape_ffffff_bottom_radius_8);
               } else if (!model.getSortId().equals(this.cities.get(position + 1).getSortId())) {
                  CityAdapter.CityViewHolder.getTopLayout(holder).setBackgroundResource(R.drawable.pay_bg_shape_ffffff_bottom_radius_8);
               } else {
                  CityAdapter.CityViewHolder.getTopLayout(holder).setBackgroundResource(R.drawable.pay_bg_shape_ffffff_not_radius_8);
               }
            } else {
               // Reached when the item continues the previous section, is not last and the next
               // item differs; the inner test then fails and the item gets its bottom corners rounded.
               CityAdapter.CityViewHolder.getTopLayout(holder).setBackgroundResource(R.drawable.pay_bg_shape_ffffff_bottom_radius_8);
            }
         } else {
            // A row whose sort id differs from the previous row starts a section. It gets
            // top_radius_8 even when it is also that section's only row, e.g. sort ids a, b, c
            // give b and c top_radius_8.
            CityAdapter.CityViewHolder.getTopLayout(holder).setBackgroundResource(R.drawable.pay_bg_shape_ffffff_top_radius_8);
         }
      } catch (Exception exception) {
         // Binding continues after a failure, so the logo and name are still set, but the holder
         // keeps whatever background it had before.
         AppLog.INSTANCE.log("e：" + exception);
      }

      // The default_img mipmap shows until the logo loads, and the loaded image is cropped to a
      // circle.
      Glide.with(this.context).load(model.getLogo()).apply(RequestOptions.bitmapTransform(new CircleCrop()).placeholder(R.mipmap.default_img)).into(CityAdapter.CityViewHolder.getIcon(holder));
      CityAdapter.CityViewHolder.getCityName(holder).setText(model.getCityName());
      CityAdapter.CityViewHolder.getCityName(holder).setOnClickListener(new View.OnClickListener() {
         @Override
         public void onClick(View view) {
         }
      });
   }

   @Override
   public CityAdapter.CityBaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
      // The parent supplies layout params, and attachToRoot is false because RecyclerView attaches
      // the view itself.
      View view = LayoutInflater.from(this.context).inflate(R.layout.item_layout_normal, parent, false);
      return new CityAdapter.CityViewHolder(view);
   }

   @Override
   public int getItemCount() {
      // A null list yields zero rows instead of throwing.
      return this.cities != null ? this.cities.size() : 0;
   }

   public static class CityBaseViewHolder extends RecyclerView.ViewHolder {
      public CityBaseViewHolder(View itemView) {
         super(itemView);
      }
   }

   public static class CityViewHolder extends CityBaseViewHolder {
      public final ConstraintLayout topLayout;
      public final TextView cityName;
      public final ImageView icon;

      public CityViewHolder(View itemView) {
         super(itemView);
         this.topLayout = (ConstraintLayout) itemView.findViewById(R.id.supportBankTopLayout);
         this.cityName = (TextView) itemView.findViewById(R.id.tv_city);
         this.icon = (ImageView) itemView.findViewById(R.id.supportBankIv);
      }

      public static ConstraintLayout getTopLayout(CityAdapter.CityViewHolder holder) {
         return holder.topLayout;
      }

      public static ImageView getIcon(CityAdapter.CityViewHolder holder) {
         return holder.icon;
      }

      public static TextView getCityName(CityAdapter.CityViewHolder holder) {
         return holder.cityName;
      }
   }
}
