/*
 * Shows history entries as KeyValue pairs, with the key as the title and the value as the URL
 * text. updateItems reconciles the adapter's list in place against a new list through per-item
 * remove, insert and move notifications, matching entries by equals. Taps, long presses and taps
 * on the action icon go to three listeners with the entry at the holder's current position.
 * Without a long-press listener, the action icon becomes a cross and long presses are not
 * consumed.
 */
package applock.fingerprint.com.example.browser.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import applock.fingerprint.R;
import applock.fingerprint.com.example.browser.util.BrowserUtils;
import applock.fingerprint.com.example.browser.model.KeyValue;

import java.util.ArrayList;
import java.util.List;

public class HistoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    Context context;
    /**
     * Caller's list, mutated in place by removeItem, insertItem and moveItem.
     */
    private ArrayList<KeyValue> items;
    /**
     * Called without a null check on every tap.
     */
    OnHistoryItemClickListener itemClickListener;
    /**
     * May be null; that switches the action icon to a cross and makes long presses unhandled.
     */
    OnHistoryLongClickListener longClickListener;
    /**
     * Called without a null check when the action icon is tapped.
     */
    OnHistoryDeleteListener deleteListener;

    public interface OnHistoryItemClickListener {
        void onItemClick(KeyValue item);
    }

    public interface OnHistoryLongClickListener {
        void onItemLongClick(KeyValue item);
    }

    public interface OnHistoryDeleteListener {
        void onDeleteClick(KeyValue item);
    }

    public HistoryAdapter(Context context, ArrayList<KeyValue> items,
                          OnHistoryItemClickListener itemClickListener,
                          OnHistoryLongClickListener longClickListener,
                          OnHistoryDeleteListener deleteListener)
    {
        this.items = items;
        this.context = context;

        this.itemClickListener = itemClickListener;
        this.longClickListener = longClickListener;
        this.deleteListener = deleteListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {
        View v;

        v = LayoutInflater.from(parent.getContext()).inflate(R.layout.raw_history_item, parent, false);
        return new HistoryViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position)
    {
        HistoryViewHolder viewHolder = (HistoryViewHolder)holder;
        // Concatenation turns a null key into the text "null".
        KeyValue item = items.get(position);

        String name = item.key + "";
        viewHolder.nameText.setText(name);
        viewHolder.urlText.setText(item.value);
    }

    @Override
    public int getItemCount()
    {
        return items.size();
    }

    /**
     * Order matters: remove, then insert, then move. For items [A,B,C] and new [C,D,A], B is
     * removed to give [A,C], D is inserted at 1 to give [A,D,C], and moves from the end give
     * [D,C,A] and then [C,D,A].
     */
    public void updateItems(final List<KeyValue> itemsNew)
    {
        removeMissing(itemsNew);

        addNew(itemsNew);

        moveItems(itemsNew);
    }

    private void removeMissing(final List<KeyValue> itemsNew)
    {
        // Walks backwards so each removal only shifts indices that were already visited.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (itemsNew.contains(items.get(i))) {
                continue;
            }
            removeItem(i);
        }
    }

    private void addNew(final List<KeyValue> itemsNew)
    {
        final int size = itemsNew.size();
        for (int i = 0; i < size; i++) {
            final KeyValue item = itemsNew.get(i);
            // Each new entry goes in at its index in itemsNew. When itemsNew has no duplicates,
            // every earlier entry is already present, so that index is never past the end.
            if (items.contains(item)) {
                continue;
            }
            insertItem(i, item);
        }
    }

    private void moveItems(final List<KeyValue> itemsNew)
    {
        // Fills target slots from the end, and each move only disturbs slots not yet fixed.
        for (int i = itemsNew.size() - 1; i >= 0; i--) {
            final KeyValue item = itemsNew.get(i);

            int position = items.indexOf(item);
            // -1 covers an entry absent from items; the current index equals i when it is already
            // in place.
            if (position == -1 || position == i) {
                continue;
            }
            moveItem(position, i);
        }
    }

    public KeyValue removeItem(int position)
    {
        // Notifies the exact removed position so RecyclerView can animate it; returns the removed
        // entry.
        final KeyValue model = items.remove(position);
        notifyItemRemoved(position);
        return model;
    }

    public void insertItem(int position, KeyValue item)
    {
        items.add(position, item);
        notifyItemInserted(position);
    }

    public void moveItem(int fromPosition, int toPosition)
    {
        // toPosition applies to the list after removal, which matches what notifyItemMoved
        // expects.
        final KeyValue model = items.remove(fromPosition);
        items.add(toPosition, model);
        notifyItemMoved(fromPosition, toPosition);
    }

    public class HistoryViewHolder extends RecyclerView.ViewHolder {

        private TextView nameText;
        private TextView urlText;
        ImageView actionIcon;


        public HistoryViewHolder(View view) {
            super(view);

            actionIcon = (ImageView) view.findViewById(R.id.ivAction);
            // Only when there is no long-press listener is the icon replaced with a cross;
            // otherwise the layout's icon stays.
            if(longClickListener == null) {
                if(BrowserUtils.isNightMode(view.getContext()))
                    actionIcon.setImageResource(R.drawable.night_cross_arrow);
                else
                    actionIcon.setImageResource(R.drawable.cross_arrow);
            }

            nameText = (TextView) view.findViewById(R.id.tvName);
            urlText = (TextView) view.findViewById(R.id.tvUrl);
            // Reads the adapter's context here, while the icon check above uses the view's
            // context.
            if(BrowserUtils.isNightMode(context))
            {
                nameText.setTextColor(Color.parseColor("#FFFFFF"));
                urlText.setTextColor(Color.parseColor("#FFFFFF"));
                view.findViewById(R.id.NightMode_BG).setBackgroundColor(Color.parseColor("#272726"));
                view.findViewById(R.id.cardview).setBackgroundColor(Color.parseColor("#CA272726"));
            }
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = HistoryViewHolder.this.getAdapterPosition();
                    // Taps on a holder that is being removed or is awaiting layout are dropped.
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    itemClickListener.onItemClick(items.get(position));
                }
            });

            actionIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // There is no NO_POSITION check here; a position of -1 makes get throw
                        // IndexOutOfBoundsException, which is caught and printed.
                        deleteListener.onDeleteClick(items.get(HistoryViewHolder.this.getAdapterPosition()));
                    } catch(IndexOutOfBoundsException ex) {
                        ex.printStackTrace();
                    }
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // With no listener this returns false, so the long press is left unconsumed.
                    if(longClickListener != null) {
                        int position = HistoryViewHolder.this.getAdapterPosition();
                        if (position == RecyclerView.NO_POSITION) {
                            return true;
                        }
                        longClickListener.onItemLongClick(items.get(position));
                        return true;
                    }

                    return false;
                }
            });
        }
    }
}
