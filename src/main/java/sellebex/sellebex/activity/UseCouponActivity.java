/*
 * Shows the coupons handed over by the calling screen and returns the one the user taps. onCreate
 * reads a CouponsBuyEntity from the "couponEntity" extra and gives it to UseCouponAdpater, which
 * renders one item_record row per entry. CouponItemClickListener reads the tapped entry from that
 * same object by position and finishes with result code 11, carrying "couponCode" and "amount".
 * The back button closes the screen without setting a result.
 */
package sellebex.sellebex.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import sellebex.sellebex.Entity.CouponsBuyEntity;
import sellebex.sellebex.R;

public class UseCouponActivity extends AppCompatActivity{

    @BindView(R.id.lv_course_coupons)
    ListView lvCourseCoupons;
    Unbinder binder;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    private CouponsBuyEntity coupons;
    /**
     * Passed to setResult, so a caller must compare against 11 in onActivityResult rather than
     * RESULT_OK (-1).
     */
    private final int resultCode = 11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_coupon);
        // Binding must follow setContentView, because the fields are looked up in the inflated
        // layout and ivBack and tvTitle are used right after.
        binder = ButterKnife.bind(this);
        ivBack.setVisibility(View.VISIBLE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("可使用优惠券");
        Intent intent = getIntent();
        // Kept in a field because the click listener reads it later by position; the adapter gets
        // the same instance, so row i and click i refer to the same entry.
        coupons = (CouponsBuyEntity) intent.getSerializableExtra("couponEntity");
        lvCourseCoupons.setOnItemClickListener(new CouponItemClickListener());
        UseCouponAdpater adpater = new UseCouponAdpater(this,coupons);
        lvCourseCoupons.setAdapter(adpater);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        binder.unbind();
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
    private class CouponItemClickListener implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            // Position i indexes the entity list directly because the adapter adds no header or
            // footer rows.
            String couponCode = coupons.getEntity().get(i).getCouponCode();
            double amount = coupons.getEntity().get(i).getAmount();
            Intent intent = new Intent();
            intent.putExtra("couponCode",couponCode);
            // The amount is sent as text, e.g. 5.0 becomes "5.0", so the receiver must read it
            // with getStringExtra and parse it.
            intent.putExtra("amount",String.valueOf(amount));
            setResult(resultCode,intent);
            finish();
        }
    }

    public class UseCouponAdpater extends BaseAdapter {
        private CouponsBuyEntity couponsEntity;
        private Context context;
        public UseCouponAdpater(Context context, CouponsBuyEntity couponsEntity) {
            this.context = context;
            this.couponsEntity = couponsEntity;
        }

        @Override
        public int getCount() {
            // A null entity list counts as zero rows, so a missing coupon list shows an empty
            // list.
            return couponsEntity.getEntity()==null?0:couponsEntity.getEntity().size();
        }

        @Override
        public Object getItem(int i) {
            return getItemId(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            RecordViewHolder rvHolder = null;
            // A recycled row already carries its holder in its tag, so only a freshly inflated row
            // gets a new holder; both cases then read the holder back from the tag.
            if(view ==null){
                view = View.inflate(context, R.layout.item_record,null);
                rvHolder = new RecordViewHolder(view);
                view.setTag(rvHolder);
            }
            rvHolder = (RecordViewHolder) view.getTag();
            // Every shown field is set on each call because a recycled row still holds the
            // previous position's values.
            rvHolder.llCoupons.setVisibility(View.VISIBLE);
            rvHolder.rlCoupons.setBackgroundResource(R.drawable.coupons);
            rvHolder.tvStates.setVisibility(View.GONE);
            // The amount is a double, so 10 shows as 10.0 on the row.
            String recordMoney = String.valueOf(couponsEntity.getEntity().get(i).getAmount());
            rvHolder.tvRecordMoney.setText(recordMoney);
            String money = String.valueOf(couponsEntity.getEntity().get(i).getLimitAmount());
            rvHolder.tvMoney.setText(money);
            rvHolder.tvNumber.setText(couponsEntity.getEntity().get(i).getCouponCode());
            rvHolder.tvData.setText(couponsEntity.getEntity().get(i).getEndTime());
            return view;
        }
        class RecordViewHolder {
            @BindView(R.id.tv_record_money)
            TextView tvRecordMoney;
            @BindView(R.id.tv_money)
            TextView tvMoney;
            @BindView(R.id.tv_number)
            TextView tvNumber;
            @BindView(R.id.tv_data)
            TextView tvData;
            @BindView(R.id.rl_coupons)
            RelativeLayout rlCoupons;
            @BindView(R.id.tv_states)
            TextView tvStates;
            @BindView(R.id.ll_coupons)
            LinearLayout llCoupons;

            RecordViewHolder(View view) {
                ButterKnife.bind(this, view);
            }

        }
    }
}
