/*
 * Order list screen with three tabs: all orders, awaiting payment and completed. It shows one
 * fragment per tab in a ViewPager linked to a TabLayout. The back icon simply finishes the
 * activity.
 */
package norrevex.norrevex.Activity.MePage;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import norrevex.norrevex.Adapter.FragmentViewPageAdapder;
import norrevex.norrevex.Fragment.Order.OrderAllFragment;
import norrevex.norrevex.Fragment.Order.OrderCompleteFragment;
import norrevex.norrevex.Fragment.Order.OrderWaitPayFragment;
import norrevex.norrevex.R;

/**
 * MyOrderActivity
 * 我的订单：全部 / 待支付 / 已完成
 */
public class MyOrderActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The fragment order has to match the title list passed to the adapter below, since page i
        // uses fragment i.
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(new OrderAllFragment());
        fragments.add(new OrderWaitPayFragment());
        fragments.add(new OrderCompleteFragment());
        ViewPager viewPager = (ViewPager) findViewById(R.id.order_viewpager);
        // With three pages, a limit of 2 keeps every fragment alive from any position, so
        // switching tabs never recreates one.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(new FragmentViewPageAdapder(getSupportFragmentManager(), fragments, Arrays.asList("全部", "待支付", "已完成")));
        ((TabLayout) findViewById(R.id.order_tablayout)).setupWithViewPager(viewPager);
    }
}
