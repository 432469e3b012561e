/*
 * Feeds a list of ListBaseData items to a RecyclerView, with view types taken from each item's
 * type name. getItemViewType hands out integers on demand and records the mapping both ways.
 * onCreateViewHolder maps the integer back to the name and asks the subclass's getTypedView for a
 * view. onBindViewHolder then passes the item and its position to that view. getItemViewType must
 * therefore see a type before onCreateViewHolder is asked for it.
 */
package cn.telbevik.im.kotlin.ui.impl.ui.widget.base;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class IBaseAdapter extends RecyclerView.Adapter<IBaseViewHolder> {

    private List<ListBaseData> items = new ArrayList<>();
    private Map<String, Integer> types = new HashMap<>();
    private Map<Integer, String> typeNames = new HashMap<>();
    private int typeCount = 0;

    public IBaseAdapter() {
        this(null);
    }

    public final IBaseAdapter setData(List<? extends ListBaseData> list) {
        this.items.clear();
        this.items.addAll(list);
        notifyDataSetChanged();
        return this;
    }

    public IBaseAdapter(List<? extends ListBaseData> list) {
        if (list != null) {
            this.items.addAll(list);
        }
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final int getItemViewType(int i) {
        String typeName = this.items.get(i).getTypeName();
        Integer num = this.types.get(typeName);
        // Numbers are handed out in first-seen order: items typed a, b, a get 0, 1, 0, and
        // typeCount ends at 2.
        if (num == null) {
            num = Integer.valueOf(this.typeCount);
            this.typeCount++;
            this.types.put(typeName, num);
            this.typeNames.put(num, typeName);
        }
        return num.intValue();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.Adapter
    public final void onBindViewHolder(@NonNull IBaseViewHolder holder, int position) {
        holder.itemView.setPosition(position).setData(this.items.get(position));
    }

    public abstract ListItemBaseView getTypedView(String str);

    @Override
    @NonNull
    public final IBaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ListItemBaseView typedView = getTypedView(this.typeNames.get(Integer.valueOf(viewType)));
        if (typedView != null) {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height, so each row fills the
            // list's width and sizes its height to its content.
            typedView.setLayoutParams(new RecyclerView.LayoutParams(-1, -2));
        }
        return new IBaseViewHolder(typedView);
    }

    @Override
    public final int getItemCount() {
        return this.items.size();
    }
}
