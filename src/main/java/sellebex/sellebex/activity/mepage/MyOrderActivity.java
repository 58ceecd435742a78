/*
 * Shows the user's orders as two swipeable tabs, all orders and awaiting payment, under a title
 * bar whose back arrow closes the screen.
 */
package sellebex.sellebex.Activity.MePage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import sellebex.sellebex.Fragment.Order.OrderAllFragment;
import sellebex.sellebex.Fragment.Order.OrderWaitPayFragment;
import sellebex.sellebex.R;
import sellebex.sellebex.adapter.FragmentViewPageAdapder;

/**
 * 我的订单：全部 / 待支付
 */
public class MyOrderActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        View ivBack = findViewById(R.id.iv_back);
        ivBack.setVisibility(View.VISIBLE);
        // The activity is the click listener only for this view, so onClick just finishes.
        ivBack.setOnClickListener(this);
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("我的订单");
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new OrderAllFragment());
        fragments.add(new OrderWaitPayFragment());
        ViewPager viewPager = findViewById(R.id.order_viewpage);
        // Fragments and tab titles match by index, so the first fragment gets the first title;
        // setupWithViewPager then builds the tabs from this pager's adapter.
        viewPager.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), fragments,
                Arrays.asList("全部", "待支付")));
        ((TabLayout) findViewById(R.id.order_tablayout)).setupWithViewPager(viewPager);
    }

    @Override
    public void onClick(View v) {
        finish();
    }
}
