/*
 * Binds a public, mutable list of CardItem to a RecyclerView. Each row inflates item_card and
 * fills its title and content text views from the item at its position. The adapter never calls a
 * notify method itself, so callers that change items must notify it.
 */
package hd.light.adapter.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import hd.light.R;

import java.util.ArrayList;

/**
 * Shows items as cards (layout item_card).
 */
public final class CardAdapter extends RecyclerView.Adapter<CardAdapter.Holder> {
    public final ArrayList<CardItem> items = new ArrayList<>();
    private final LayoutInflater inflater;

    public CardAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating with the parent but attachToRoot false gives the card the RecyclerView's
        // layout params and leaves attaching it to the RecyclerView.
        return new Holder(inflater.inflate(R.layout.item_card, parent, false));
    }

    @Override
    public void onBindViewHolder(Holder holder, int position) {
        holder.title.setText(items.get(position).title);
        holder.content.setText(items.get(position).content);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static final class Holder extends RecyclerView.ViewHolder {
        final TextView title, content;

        /**
         * The two text views are looked up once here, so binding does not search the view tree
         * again.
         */
        Holder(View card) {
            super(card);
            title = (TextView) card.findViewById(R.id.card_title);
            content = (TextView) card.findViewById(R.id.card_content);
        }
    }
}
