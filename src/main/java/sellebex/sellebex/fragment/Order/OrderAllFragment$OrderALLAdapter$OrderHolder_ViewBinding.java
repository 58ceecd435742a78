/*
 * Connects one order row's inflated layout to the holder's fields and later disconnects it. The
 * constructor looks up six required views by id and checks each one's type, so a layout missing
 * one of them fails while the row is being built rather than on first use. unbind sets all six
 * fields back to null and then drops the target.
 */
package sellebex.sellebex.Fragment.Order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import sellebex.sellebex.R;
import sellebex.sellebex.view.NoScrollListView;

public class OrderAllFragment$OrderALLAdapter$OrderHolder_ViewBinding<T extends OrderAllFragment.OrderALLAdapter.OrderHolder> implements Unbinder {
    protected T target;

    @UiThread
    public OrderAllFragment$OrderALLAdapter$OrderHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup is checked by id and by class; the quoted field name appears in the error
        // thrown when the view is absent or has another type.
        target.tvOrderNumber = Utils.findRequiredViewAsType(source, R.id.tv_order_number, "field 'tvOrderNumber'", TextView.class);
        target.btOrderCancel = Utils.findRequiredViewAsType(source, R.id.bt_order_cancel, "field 'btOrderCancel'", RadioButton.class);
        target.btOrderPay = Utils.findRequiredViewAsType(source, R.id.bt_order_pay, "field 'btOrderPay'", RadioButton.class);
        target.listView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'listView'", NoScrollListView.class);
        target.rgOrder = Utils.findRequiredViewAsType(source, R.id.rg_order, "field 'rgOrder'", RadioGroup.class);
        target.tvOrderPay = Utils.findRequiredViewAsType(source, R.id.tv_order_pay, "field 'tvOrderPay'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call ends here with an exception, because the target was set to null at
        // the end of the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.tvOrderNumber = null;
        target.btOrderCancel = null;
        target.btOrderPay = null;
        target.listView = null;
        target.rgOrder = null;
        target.tvOrderPay = null;

        this.target = null;
    }
}
