/*
 * Base for screens that supply a layout id and an initData step, adding a status-bar color, view
 * binding and a plain activity launcher. onCreate sets the content view first, because
 * ButterKnife.bind needs the inflated views. It then binds and calls initData and afterInitData in
 * that order. onDestroy releases the bindings.
 */
package com.pellemex.enterprise.ui.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jaeger.library.StatusBarUtil;
import com.pellemex.enterprise.R;

public abstract class BaseActivity extends AppCompatActivity {
    Unbinder unbinder;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        StatusBarUtil.setColor(this, getResources().getColor(R.color.cambridge_blue), 0);
        unbinder = ButterKnife.bind(this);
        // Receives savedInstanceState, which is null on a first launch, rather than the intent
        // extras.
        initData(savedInstanceState);
        afterInitData();
    }

    public abstract int getLayoutId();

    public abstract void initData(Bundle savedInstanceState);

    protected void afterInitData(){

    }



    public void openActivity ( Class<?> clazz) {
        this.openActivity ( clazz, null);
    }

    /**
     * A null bundle starts the target with no extras.
     */
    public void openActivity ( Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent();
        intent.setClass ( this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }


}
