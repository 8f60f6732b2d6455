/*
 * Fetches car types as soon as initData runs and reports the outcome in a toast. It uses the same
 * service call, transformer and LoadingSubscriber pipeline as DebugActivity.onRequest. The screen
 * layout comes from activity_net_work, and the loaded list itself is never shown.
 */
package com.syroren.cn.module.test.activity;

import com.syroren.cn.R;
import com.syroren.cn.common.basic.BaseUpdateActivity;
import com.syroren.cn.common.bean.ApiManager;
import com.syroren.cn.module.test.model.CarType;
import com.velronex.common.network.subscriber.LoadingSubscriber;
import com.velronex.common.util.ToastUtils;

import java.util.List;

public class NetWorkActivity extends BaseUpdateActivity {

    @Override
    protected void setLayout() {
        setContentView(R.layout.activity_net_work);
    }

    @Override
    protected void initData() {
        ApiManager.getService()
                .getCarTypes()
                .compose(ApiManager.<List<CarType>>getResponseTransformer())
                .subscribe(new LoadingSubscriber<List<CarType>>(this) {
                    @Override
                    public void onSuccess(List<CarType> carTypes) {
                        // super runs first so LoadingSubscriber completes its own handling before
                        // the toast.
                        super.onSuccess(carTypes);
                        ToastUtils.show(NetWorkActivity.this, "请求成功");
                    }

                    @Override
                    public void onFailure(Throwable t) {
                        super.onFailure(t);
                        ToastUtils.show(NetWorkActivity.this, "请求失败");
                    }
                });
    }

}
