/*
 * Hosts the bottom-tab home screen. initData wires the RadioGroup so that checking a child passes
 * its position to FragmentSwitcher.select. It then checks the home tab, routes any push payload
 * through PushNavigator, and shows an upgrade dialog when the stored upgrade info allows it. Later
 * intents either jump to a tab through CHECK_INDEX or are handled as push payloads. Back has to be
 * pressed twice within one second to finish.
 */
package com.syroren.cn.module.home;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.text.TextUtils;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.syroren.cn.AppDataHolder;
import com.syroren.cn.R;
import com.syroren.cn.common.PushNavigator;
import com.syroren.cn.common.basic.BaseUpdateActivity;
import com.syroren.cn.common.model.AndroidUpgradeBean;
import com.syroren.cn.common.model.PushExtra;
import com.velronex.common.util.ToastUtils;

/**
 * 主页Activity
 */

public class HomeActivity extends BaseUpdateActivity {

    /**
     * Written by start and read in onNewIntent.
     */
    public static final String CHECK_INDEX = "check_index";

    private FragmentSwitcher fragmentSwitcher;
    private RadioGroup radioGroup;
    AndroidUpgradeBean upgradeInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home;
    }


    @Override
    protected void initData() {
        super.initData();

        fragmentSwitcher = new FragmentSwitcher(getSupportFragmentManager());

        radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The position within the group is used as the switcher index, so the buttons must
                // be ordered like the FragmentSwitcher index constants.
                int checkIndex = group.indexOfChild(group.findViewById(checkedId));
                if (fragmentSwitcher != null) {
                    fragmentSwitcher.select(checkIndex);
                }
            }
        });

        // Checking the button fires the listener above, which makes the first fragment switch, so
        // the listener has to be set before this call.
        checkTab(FragmentSwitcher.INDEX_HOME);

        handlePushIntent(getIntent());

        upgradeInfo = AppDataHolder.getInstance().getUpgradeBean();
        // Both strings must be non-empty and isNewVersion must agree; "2" gives the forced dialog,
        // "1" the optional one, and any other value none.
        if (upgradeInfo != null
                && !TextUtils.isEmpty(upgradeInfo.getIs_upgrade())
                && !TextUtils.isEmpty(upgradeInfo.getDownload())
                && isNewVersion(upgradeInfo)) {
            if (upgradeInfo.getIs_upgrade().equals("2")) {
                // show upgrade dialog
                showUpgradeDialog(2, "强制升级", upgradeInfo.getVersion(), upgradeInfo.getDescription(), upgradeInfo.getDownload());
            } else if (upgradeInfo.getIs_upgrade().equals("1")) {
                showUpgradeDialog(1, "新版本升级", upgradeInfo.getVersion(), upgradeInfo.getDescription(), upgradeInfo.getDownload());
            }
        }
    }

    private void handlePushIntent(Intent intent) {
        if (intent.getSerializableExtra("extra_jpush") != null) {
            PushExtra extra = (PushExtra) intent.getSerializableExtra("extra_jpush");
            PushNavigator.openPush(this, extra);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After release the reference is nulled, and the radio listener's null check then stops
        // further switching.
        if (fragmentSwitcher != null) {
            fragmentSwitcher.release();
            fragmentSwitcher = null;
        }
    }

    public void checkTab(int index) {
        // getChildAt returns null for an index outside the group, so such an index checks nothing.
        RadioButton radioButton = (RadioButton) radioGroup.getChildAt(index);
        if (radioButton != null) {
            radioButton.setChecked(true);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // -1 marks a missing extra; any index of 0 or more selects a tab and the push payload of
        // that intent is not handled.
        if (intent.getIntExtra(CHECK_INDEX, -1) >= 0) {
            checkTab(intent.getIntExtra(CHECK_INDEX, 0));
        } else {
            handlePushIntent(intent);
        }
    }

    private long lastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long now = SystemClock.elapsedRealtime();
        // Example: presses at 5000 ms and 5800 ms finish the activity; at 5000 and 6200 the second
        // press only shows the toast again and restarts the window.
        if (now - lastBackPressTime > 1000) {
            ToastUtils.showToast(getApplicationContext(), "再点一次退出");
            lastBackPressTime = now;
        } else {
            finish();
        }
    }


    /**
     * When this intent reaches onNewIntent, the index set here takes the tab branch.
     */
    public static void start(Context context, int checkIndex) {
        Intent intent = new Intent(context, HomeActivity.class);
        intent.putExtra(CHECK_INDEX, checkIndex);
        context.startActivity(intent);
    }
}
