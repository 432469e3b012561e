/*
 * Entry points for loading a drawable as a view's background through Glide, either with four
 * corner radii or as a circle or rounded shape. Each call registers a one-shot layout listener so
 * a load happens at the size the view has after its next layout, and, when the view already has a
 * measured size, also starts a load at once. The tag is compared with the view's action_container
 * tag by the listener targets and by the immediate per-corner target, so a result for an older tag
 * does not overwrite the background.
 */
package com.telbevik.pop_mobile;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;

public class ViewBackgroundLoader {
    public static void setBackground(View view, Drawable drawable, float topLeft, float topRight, float bottomRight, float bottomLeft, String tag) {
        // Any nonzero corner selects the per-corner path; for example topLeft 8 with the rest 0
        // uses CornerRadiiTransformation, while all zeros load the drawable untransformed.
        boolean isNeedRadii = topLeft != 0 || topRight != 0 || bottomRight != 0 || bottomLeft != 0;
        if (isNeedRadii) {
            CornerRadiiTransformation cornerRadiiTransformation = new CornerRadiiTransformation(view.getContext(), topLeft, topRight, bottomRight, bottomLeft);
            // The listener stays registered even when the immediate load below runs, so the next
            // layout change loads again at the new size.
            view.addOnLayoutChangeListener(new TransformBackgroundListener(view, drawable, cornerRadiiTransformation, tag));
            // A load at 0 by 0 is avoided; if either dimension is nonzero the drawable is loaded
            // now.
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                Glide.with(view).load(drawable)
                        .transform(cornerRadiiTransformation)
                        .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                        .into(new CustomTarget<Drawable>() {
                            @Override
                            @RequiresApi(api = 16)
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                if (((String) view.getTag(com.lihang.R.id.action_container)).equals(tag)) {
                                    view.setBackground(resource);
                                }
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }
        } else {
            view.addOnLayoutChangeListener(new BackgroundListener(view, drawable, tag));
            // Same size test as the other branch, written as an early return.
            if (view.getMeasuredWidth() == 0 && view.getMeasuredHeight() == 0) {
                return;
            }
            Glide.with(view).load(drawable)
                    .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                    .into(new CustomTarget<Drawable>() {
                        @RequiresApi(api = 16)
                        @Override
                        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                            // This immediate target sets the background without comparing tags.
                            view.setBackground(resource);
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {
                        }
                    });
        }


    }

    public static void setRoundedBackground(View view, Drawable drawable, float radius, String tag) {
        // Zero radius means a plain circle crop; any other value adds rounded corners after the
        // circle crop, with the radius truncated to int.
        if (radius == 0) {
            view.addOnLayoutChangeListener(new CircleBackgroundListener(view, drawable, tag));
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                Glide.with(view).asDrawable()
                        .load(drawable)
                        .transform(new CircleCrop())
                        .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                        .into(new CustomTarget<Drawable>() {
                            @RequiresApi(api = 16)
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // Immediate loads in this method set the background without a tag
                                // check; only the listener targets compare tags.
                                view.setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }
        } else {
            // The float radius is passed as is; the listener truncates it when building
            // RoundedCorners.
            view.addOnLayoutChangeListener(new RoundedBackgroundListener(view, drawable, radius, tag));
            if (view.getMeasuredWidth() != 0 || view.getMeasuredHeight() != 0) {
                Glide.with(view).load(drawable)
                        .transform(new CircleCrop(), new RoundedCorners((int) radius))
                        .override(view.getMeasuredWidth(), view.getMeasuredHeight())
                        .into(new CustomTarget<Drawable>() {
                            @RequiresApi(api = 16)
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                view.setBackground(resource);
                            }

                            @Override
                            public void onLoadCleared(@Nullable Drawable placeholder) {
                            }
                        });
            }
        }
    }
}
