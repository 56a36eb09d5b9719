/*
 * Shows a list of withdraw amounts in a RecyclerView and highlights one of them. setItems replaces
 * the list and selectIndex moves the highlight, and each of them redraws every row. A tap on a row
 * only reports its position to the registered listener, which decides whether to call selectIndex.
 * getSelectedAmount reads the list at the stored index, so it needs a selection that lies inside
 * the current list.
 */
package thep.inne.op.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.megan.lucky.balls.R;

import java.util.ArrayList;
import java.util.List;

import we.f.iok.bean.net_answer.WithdrawResponse;

/**
 * The withdraw gears: each item shows its amount and whether it is the selected one.
 */
public class GearAdapter extends RecyclerView.Adapter<GearAdapter.GearHolder> {
    public final List<WithdrawResponse.Amount> items = new ArrayList<>();
    /**
     * -1 means nothing is selected; getSelectedAmount throws IndexOutOfBoundsException until an
     * index inside the list is set.
     */
    public int selectedIndex = -1;
    public OnGearClickListener listener;

    public interface OnGearClickListener {
        void onGearClick(View view, int position);
    }

    /**
     * Copies the amounts into the adapter's own list, so later changes to the caller's list don't
     * show; selectedIndex is left as it is and may point past a shorter new list.
     */
    public void setItems(List<WithdrawResponse.Amount> amounts) {
        items.clear();
        items.addAll(amounts);
        notifyDataSetChanged();
    }

    public void selectIndex(int index) {
        selectedIndex = index;
        notifyDataSetChanged();
    }

    public WithdrawResponse.Amount getSelectedAmount() {
        return items.get(selectedIndex);
    }

    public void setOnGearClickListener(OnGearClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public GearHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new GearHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.gear_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull GearHolder holder, int position) {
        holder.amountText.setText(items.get(position).getAmount());
        // Every bind sets the selected state, so a recycled row loses a highlight that belonged to
        // another position.
        holder.amountText.setSelected(position == selectedIndex);
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time rather than captured at bind time, so a moved
                // row reports where it is now; it can be NO_POSITION (-1) during a layout change.
                listener.onGearClick(v, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public static class GearHolder extends RecyclerView.ViewHolder {
        public final TextView amountText;

        public GearHolder(@NonNull View itemView) {
            super(itemView);
            amountText = itemView.findViewById(R.id.gear_item_amount);
        }
    }
}
