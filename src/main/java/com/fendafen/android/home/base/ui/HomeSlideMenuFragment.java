/*
 * Drives the home screen's slide-out drawer menu. On each page resume it refreshes the profile
 * photo, user name, car label and current city, and shows the share entry only to logged-in users.
 * Each tap closes the drawer on the host MainActivity, then 400 ms later opens the person tab,
 * login, the city picker, sharing or notification settings. The city picker answers with request
 * code 1; the chosen city updates the label and empties three weather caches. A CitySelectListener
 * is added as an observer of the shared data source in initHelpers and removed with the same
 * instance in onDestroy.
 */
package com.fendafen.android.home.base.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.BaseFragment;
import com.fendafen.android.base.MainActivity;
import com.fendafen.android.base.helper.UserHelper;
import com.fendafen.android.base.helper.cache.WeatherCaches;
import com.fendafen.android.base.helper.prefs.SystemPrefs;
import com.fendafen.android.base.widget.circleImage.CircleImage;
import com.fendafen.android.home.base.helper.HomeViewBinder;
import com.fendafen.android.home.notification.ui.NotificationSettingActivity;
import com.fendafen.android.person.account.ui.LoginActivity;
import com.fendafen.android.person.base.model.City;
import com.fendafen.android.person.base.ui.SelectCtiyActivity;
import com.fendafen.android.person.share.ui.ShareActivity;
import com.fendafen.android.util.AppUtils;

@SuppressWarnings("MagicConstant")
public class HomeSlideMenuFragment extends BaseFragment implements
        View.OnClickListener {

    private View mainLayout;

    private View currentCityLayout;

    private View shareLayout;

    private View notificationLayout;

    private CircleImage photoImage;

    private TextView carNameText;

    private TextView userNameText;

    TextView currentCityText;

    private Application application;

    /**
     * Set from the data source in initHelpers and replaced by the city picker result; onPageResume
     * reads the data source again through a local variable, so this field does not drive the label
     * on resume.
     */
    private City city;

    /**
     * The app settings object; its getCity supplies the label text whenever the city picker
     * returns without a usable city.
     */
    protected SystemPrefs defaultCityProvider;

    private CitySelectListener cityListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_home_slidemenu;
    }

    @Override
    protected boolean needsStatusBarPadding() {
        return true;
    }

    @Override
    protected void onPageResume() {
        super.onPageResume();

        HomeViewBinder.showUserProfile(photoImage, userNameText);
        HomeViewBinder.showCarLabel(getActivity(), carNameText);
        // A city only counts as set when it has a non-empty city number; a null city or one with
        // an empty number shows the manual_set_city prompt instead of a name.
        City city = application.getDataSource().getCity();

        if (city != null && !AppUtils.isEmptyString(city.getCityno()))
            currentCityText.setText(city.getCity());
        else currentCityText.setText(R.string.manual_set_city);

        // 决定显示在用户登录之后分享才出现
        if (application.checkLoggedIn())
            shareLayout.setVisibility(View.VISIBLE);
        else shareLayout.setVisibility(View.GONE);
    }

    @Override
    protected int[] getPaddingViewIds() {
        return new int[] { R.id.main };
    }

    @Override
    protected void initHelpers() {
        super.initHelpers();

        // The views are found on rootView here because initListeners dereferences every one of
        // them, so this method must have run before listeners are attached.
        photoImage = (CircleImage) rootView.findViewById((R.id.iv_photo));
        carNameText = (TextView) rootView.findViewById(R.id.tv_carname);
        userNameText = (TextView) rootView.findViewById(R.id.tv_username);
        currentCityText = (TextView) rootView
                .findViewById(R.id.tv_currentcity);
        mainLayout = rootView.findViewById(R.id.main);
        currentCityLayout = rootView.findViewById(R.id.ll_currentcity);
        shareLayout = rootView.findViewById(R.id.ll_share);
        notificationLayout = rootView.findViewById(R.id.ll_notification);

        application = Application.getInstance();
        defaultCityProvider = application.getSettings();
        city = application.getDataSource().getCity();
        // One listener instance is kept in a field so that onDestroy can remove exactly the
        // observer registered here.
        cityListener = new CitySelectListener(this);
        application.getDataSource().addObserver(cityListener);
    }

    @Override
    protected void initListeners() {

        super.initListeners();
        photoImage.setOnClickListener(this);
        mainLayout.setOnClickListener(this);
        currentCityLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        notificationLayout.setOnClickListener(this);
    }

    /**
     * Every branch first calls closeDrawer on the host, then navigates after 400 ms. The casts
     * require the host to be MainActivity.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_photo:
                // Logged-in users are sent to the host's person tab; anyone else goes to the login
                // screen. Both cases close the drawer first.
                if (application.checkLoggedIn()) {
                    ((MainActivity) getActivity()).closeDrawer();
                    // getActivity is evaluated when the runnable fires, 400 ms after the tap, not
                    // at the moment of the click.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            ((MainActivity) getActivity()).getPersonTab()
                                    .performClick();
                        }
                    }, 400);
                } else {
                    ((MainActivity) getActivity()).closeDrawer();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {

                            startActivity(new Intent(getActivity(),
                                    LoginActivity.class));
                        }
                    }, 400);

                }
                break;
            case R.id.ll_currentcity:

                ((MainActivity) getActivity()).closeDrawer();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // Request code 1 is the value onActivityResult matches to read the chosen
                        // city.
                        startActivityForResult(new Intent(getActivity(),
                                SelectCtiyActivity.class), 1);
                    }
                }, 400);

                break;
            case R.id.ll_share:
                ((MainActivity) getActivity()).closeDrawer();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        // The share screen only opens when requireLogin returns true; the custom
                        // slide animation replaces the default transition for that start only.
                        if (UserHelper.getInstance().requireLogin()) {
                            startActivity(new Intent(getActivity(),
                                    ShareActivity.class));
                            getActivity().overridePendingTransition(
                                    R.anim.slide_in_right2left,
                                    R.anim.slide_out_none);
                        }
                    }
                }, 400);

                break;
            case R.id.ll_notification:
                ((MainActivity) getActivity()).closeDrawer();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        if (UserHelper.getInstance().requireLogin()) {
                            startActivity(new Intent(getActivity(),
                                    NotificationSettingActivity.class));
                            getActivity().overridePendingTransition(
                                    R.anim.slide_in_right2left,
                                    R.anim.slide_out_none);
                        }
                    }
                }, 400);

                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        switch (requestCode) {
            case 1:
                // A city is taken only for RESULT_OK with a non-null cityInfo extra; a cancel or a
                // missing extra resets the label to the settings city.
                if (resultCode == Activity.RESULT_OK && data != null
                        && data.getSerializableExtra("cityInfo") != null) {
                    city = (City) data.getSerializableExtra("cityInfo");
                    currentCityText.setText(city.getCity());

                    // All three weather-related caches are emptied so that none of their entries
                    // from the previous city remain after the switch.
                    WeatherCaches.getLimitRuleCache().clear();
                    WeatherCaches.getWeatherCache().clear();
                    WeatherCaches.getWeatherDetailCache().clear();

                } else {

                    currentCityText
                            .setText(defaultCityProvider.getCity());
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        // Removes the observer added in initHelpers; without this the data source would keep a
        // reference to this fragment after destruction.
        application.getDataSource().removeObserver(cityListener);
    }
}
