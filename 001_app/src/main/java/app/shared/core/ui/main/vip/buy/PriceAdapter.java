/*
 * Adapter for the VIP plan picker. setPrices replaces the data and resets the selection. Binding
 * fills each row's term, price and struck-through old price, and marks the selected row. A tap on
 * a row records it as selected and tells the click listener; a tap on a special plan's tips icon
 * tells the supreme listener. getDefaultPrice returns whichever plan is selected at that moment.
 */
package app.shared.core.ui.main.vip.buy;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixvirex.adocker.R;
import com.ixvirex.adocker.data.network.model.VipInfoResponse;

import java.util.ArrayList;
import java.util.List;

import app.shared.core.util.common.DateFormatUtils;

/**
 * The VIP plans in a row. One plan is selected (the first one until the user taps another); the
 * supreme and permanent plans carry a tips icon.
 */
public class PriceAdapter extends RecyclerView.Adapter<PriceAdapter.PriceHolder> {

    /**
     * Plan kinds by vipType.
     */
    public enum PaymentType {
        /**
         * Matched against VipPrice.getVipType; any other value is shown as a timed plan.
         */
        PERMANENT_PAYMENT(4), SUPREME_PAYMENT(5);

        private final int type;

        PaymentType(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }
    }

    public interface OnPriceItemClickListener {
        void onPriceItemClick(int position, VipInfoResponse.VipPrice data);
    }

    public interface OnSupremeSelectedListener {
        void onSupremeSelected(VipInfoResponse.VipPrice data);
    }

    private final Context context;
    private final List<VipInfoResponse.VipPrice> prices = new ArrayList<>();
    /**
     * Index into prices: 0 after each setPrices, then the last tapped row.
     */
    private int selected;
    /**
     * Both listeners are optional; when one is null, a tap still updates the selection but
     * notifies no one.
     */
    private OnPriceItemClickListener onPriceItemClickListener;
    private OnSupremeSelectedListener onSupremeSelectedListener;

    public PriceAdapter(Context context) {
        this.context = context;
    }

    public void setOnPriceItemClickListener(OnPriceItemClickListener listener) {
        onPriceItemClickListener = listener;
    }

    public void setOnSupremeSelectedListener(OnSupremeSelectedListener listener) {
        onSupremeSelectedListener = listener;
    }

    public void setPrices(List<VipInfoResponse.VipPrice> list) {
        prices.clear();
        prices.addAll(list);
        // Only the data changes here; redrawing the rows is left to the caller.
        selected = 0;
    }

    public VipInfoResponse.VipPrice getDefaultPrice() {
        // Throws IndexOutOfBoundsException when no prices are set.
        return prices.get(selected);
    }

    @NonNull
    @Override
    public PriceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PriceHolder(LayoutInflater.from(context).inflate(R.layout.item_vip_price, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull PriceHolder holder, int position) {
        VipInfoResponse.VipPrice price = prices.get(position);
        // Special plans are the two with fixed labels, and only they show the tips icon.
        boolean special = price.getVipType() == PaymentType.SUPREME_PAYMENT.getType()
                || price.getVipType() == PaymentType.PERMANENT_PAYMENT.getType();
        if (price.getVipType() == PaymentType.SUPREME_PAYMENT.getType()) {
            holder.term.setText(R.string.pay_supreme_vip);
        } else if (price.getVipType() == PaymentType.PERMANENT_PAYMENT.getType()) {
            holder.term.setText(R.string.permanent_term_vip);
        } else {
            // Timed plans show their vipTime inside the setmeal_term text.
            holder.term.setText(context.getString(R.string.setmeal_term, price.getVipTime()));
        }
        // A first purchase shows the first-time price instead of the regular one: firstMoney 6 and
        // money 12 shows "6".
        holder.money.setText(DateFormatUtils.formatMoney(price.isFirst() ? price.getFirstMoney() : price.getMoney()));
        holder.oldMoney.setText(DateFormatUtils.formatMoney(price.getOldMoney()));
        // OR-ing adds strike-through while keeping the view's other paint flags.
        holder.oldMoney.setPaintFlags(holder.oldMoney.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        holder.itemView.setSelected(position == selected);
        // INVISIBLE rather than GONE keeps the icon's space in the row layout.
        holder.tips.setVisibility(special ? View.VISIBLE : View.INVISIBLE);
        // Listeners are set again on every bind because holders are recycled, and each lambda
        // captures the price bound at that moment.
        holder.tips.setOnClickListener(v -> {
            if (onSupremeSelectedListener != null) {
                onSupremeSelectedListener.onSupremeSelected(price);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            // Read at click time, because the row's position can change after binding.
            selected = holder.getAdapterPosition();
            if (onPriceItemClickListener != null) {
                onPriceItemClickListener.onPriceItemClick(selected, price);
            }
        });
    }

    @Override
    public int getItemCount() {
        return prices.size();
    }

    static class PriceHolder extends RecyclerView.ViewHolder {
        final TextView term;
        final TextView money;
        final TextView oldMoney;
        final View tips;

        PriceHolder(View itemView) {
            super(itemView);
            // Views are looked up once per holder and reused across binds.
            term = itemView.findViewById(R.id.tv_price_term);
            money = itemView.findViewById(R.id.tv_price_money);
            oldMoney = itemView.findViewById(R.id.tv_price_old_money);
            tips = itemView.findViewById(R.id.iv_price_tips);
        }
    }
}
