/*
 * Runs a violation-city picker that uses the same layout and widgets as the general city picker.
 * Its cities come from the intent extra "extra_violation_city_list" rather than the app loader.
 * buildSections groups them by upper-cased first pinyin letter, with "#" for others, sorts the
 * titles and puts a "热门" section of ten named cities in front. It then computes each section's
 * start offset. A pick is always returned only as the "cityInfo" result; no app-wide state
 * changes.
 */
package com.fendafen.android.person.base.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.fendafen.android.R;
import com.fendafen.android.base.Application;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.helper.InitDataLoader;
import com.fendafen.android.home.base.helper.HomeViewBinder;
import com.fendafen.android.person.base.adapter.ViolationCityAdapter;
import com.fendafen.android.person.base.adapter.ViolationCitySectionAdapter;
import com.fendafen.android.person.base.model.ViolationCity;
import com.fendafen.android.person.base.view.BladeView;
import com.fendafen.android.person.base.view.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择违章城市.
 *
 */
public class SelectViolationCityActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    PinnedHeaderListView cityList;
    ListView searchList;
    EditText searchEdit;
    TextView locateText;
    LocationClient locationClient;
    /**
     * The intent's list after buildSections has inserted the hot cities at its front. Those cities
     * therefore appear twice in it, as long as they were found.
     */
    List<ViolationCity> cities;
    private ViolationCitySectionAdapter cityAdapter;
    ViolationCityAdapter searchAdapter;
    private List<String> sectionTitles;
    /**
     * Section title to its cities. Letter groups keep the order of the intent list.
     */
    private Map<String, List<ViolationCity>> sectionMap;
    /**
     * Running start offset of each section, in sorted title order.
     */
    private List<Integer> sectionPositions;
    Map<String, Integer> sectionIndexMap;

    private ImageView backButton;
    private TextView titleText;
    private View searchContainer;
    private View cityContainer;
    private Application application;

    private BladeView bladeView;
    private ImageButton clearButton;

    private InitDataLoader cityDataHelper;
    InputMethodManager inputMethodManager;
    static final Handler mainHandler = new Handler();
    private ProgressBar locateProgress;
    Runnable locateTimeout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.pc_select_city;
    }

    @Override
    protected void initFields() {
        super.initFields();
        titleText = (TextView) findViewById(R.id.title_name);
        backButton = (ImageView) findViewById(R.id.title_back);
        backButton.setOnClickListener(this);
        locateProgress = (ProgressBar) findViewById(R.id.title_update_progress);
        locateProgress.setVisibility(View.VISIBLE);

        titleText.setText(settings.getCity());
        searchEdit = (EditText) findViewById(R.id.search_edit);
        searchEdit.addTextChangedListener(this);
        clearButton = (ImageButton) findViewById(R.id.ib_clear_text);
        clearButton.setOnClickListener(this);
        cityContainer = findViewById(R.id.city_content_container);
        searchContainer = findViewById(R.id.search_content_container);
        cityList = (PinnedHeaderListView) findViewById(R.id.citys_list);
        cityList.setEmptyView(findViewById(R.id.citys_list_empty));
        bladeView = (BladeView) findViewById(R.id.citys_bladeview);
        bladeView.setOnItemClickListener(new ViolationLetterSelectListener(this));
        bladeView.setVisibility(View.GONE);
        searchList = (ListView) findViewById(R.id.search_list);
        searchList.setEmptyView(findViewById(R.id.search_empty));
        searchContainer.setVisibility(View.GONE);
        searchList.setOnTouchListener(new ViolationCityTouchListener(this));
        cityList.setOnItemClickListener(new ViolationCityItemClickListener(this));
        searchList.setOnItemClickListener(new ViolationCityIndexItemClickListener(this));
        locationClient = HomeViewBinder.createLocationClient(new ViolationLocationCallback(this));
    }

    /**
     * Unlike the general picker, this always just sets the result and finishes, with no slide
     * animation and no app-wide city update.
     */
    void returnSelectedCity(ViolationCity selectedCity) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("cityInfo", selectedCity);
        setResult(Activity.RESULT_OK, resultIntent);
        finish();
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        application = Application.getInstance();
        cityDataHelper = application.getAppHelper();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // Must run before the adapter is created, because it fills cities and every section
        // structure that the adapter receives.
        buildSections();
        cityAdapter = new ViolationCitySectionAdapter(this, cities, sectionMap, sectionTitles, sectionPositions);
        cityList.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.weather_biz_plugin_weather_list_group_item, cityList, false));
        locateProgress.setVisibility(View.GONE);
        View headerItem = LayoutInflater.from(this).inflate(R.layout.header_select_city_list, cityList, false);
        headerItem.setTag("headerItem");
        locateText = (TextView) headerItem.findViewById(R.id.tv_location_city_name);
        locateText.setEnabled(true);
        locateText.setText("重新定位");
        locateText.setTag(null);
        locateText.setOnClickListener(new LocatedCityClickListener(this));
        cityList.addHeaderView(headerItem, null, false);
        bladeView.setVisibility(View.VISIBLE);
        cityList.setAdapter(cityAdapter);
        cityList.setOnScrollListener(cityAdapter);
        startLocation();
    }

    /**
     * Rebuilds all four section structures from scratch on each call, so calling it twice does not
     * add sections twice. The city list is read from the intent and changed in place.
     */
    private void buildSections() {
        sectionTitles = new ArrayList<String>();
        sectionMap = new HashMap<String, List<ViolationCity>>();
        sectionPositions = new ArrayList<Integer>();
        sectionIndexMap = new HashMap<String, Integer>();
        cities = getIntent().getParcelableArrayListExtra("extra_violation_city_list");
        int cnt = 0;
        for (ViolationCity city : cities) {
            // Upper-casing puts "b..." and "B..." in the same "B" section.
            String firstPY = city.getFirstPY().toUpperCase();
            if (firstPY.matches("^[a-z,A-Z].*$")) {
                if (sectionTitles.contains(firstPY)) {
                    sectionMap.get(firstPY).add(city);
                } else {
                    sectionTitles.add(firstPY);
                    List<ViolationCity> tmpCities = new ArrayList<ViolationCity>();
                    tmpCities.add(city);
                    sectionMap.put(firstPY, tmpCities);
                }
            } else {
                // Cities whose first pinyin does not start with a letter share one "#" section.
                firstPY = "#";
                if (sectionTitles.contains(firstPY)) {
                    sectionMap.get(firstPY).add(city);
                } else {
                    sectionTitles.add(firstPY);
                    List<ViolationCity> tmpCities = new ArrayList<ViolationCity>();
                    tmpCities.add(city);
                    sectionMap.put(firstPY, tmpCities);
                }
            }
        }
        // String order compares UTF-16 code units, and '#' (35) comes before 'A' (65). So titles
        // such as {"B", "#", "A"} sort to ["#", "A", "B"].
        Collections.sort(sectionTitles);
        // findCityByName returns null for a name not found in the intent list. That null is still
        // added, so the hot section always has ten entries.
        List<ViolationCity> tmpHotCities = new ArrayList<ViolationCity>();
        tmpHotCities.add(findCityByName("北京", cities));
        tmpHotCities.add(findCityByName("成都", cities));
        tmpHotCities.add(findCityByName("重庆", cities));
        tmpHotCities.add(findCityByName("广州", cities));
        tmpHotCities.add(findCityByName("杭州", cities));
        tmpHotCities.add(findCityByName("南京", cities));
        tmpHotCities.add(findCityByName("上海", cities));
        tmpHotCities.add(findCityByName("深圳", cities));
        tmpHotCities.add(findCityByName("天津", cities));
        tmpHotCities.add(findCityByName("武汉", cities));
        cities.addAll(0, tmpHotCities);
        // Inserted after sorting, so the hot section stays first. For example, ["#", "A"] becomes
        // ["热门", "#", "A"].
        sectionTitles.add(0, "热门");
        sectionMap.put("热门", tmpHotCities);
        // Offsets build up from the sizes of the sections before each one. For example, hot 10,
        // "#" 2 and "A" 5 give offsets 0, 10, 12 and the index map {"热门":0, "#":10, "A":12}.
        for (int i = 0; i < sectionTitles.size(); i++) {
            sectionIndexMap.put(sectionTitles.get(i), cnt);
            sectionPositions.add(cnt);
            cnt = cnt + sectionMap.get(sectionTitles.get(i)).size();
        }
    }

    /**
     * Returns the first city whose name equals the given one exactly. It returns null if the name
     * or list is null, or if nothing matches.
     */
    static ViolationCity findCityByName(String name, List<ViolationCity> cities) {
        ViolationCity result = null;
        if (name != null && cities != null) {
            for (int i = 0, size = cities.size(); i < size; i++) {
                ViolationCity city = cities.get(i);
                if (name.equals(city.getCityName())) {
                    result = city;
                    break;
                }
            }
        }
        return result;
    }

    /**
     * Same location flow as the general picker: start the client, disable the label, and restart
     * the single shared 20-second timeout that stops the client and restores "relocate".
     */
    final void startLocation() {
        locationClient.start();
        locateText.setEnabled(false);
        locateText.setText("定位中");
        locateText.setTag(null);
        if (locateTimeout == null) {
            locateTimeout = new Runnable() {
                @Override
                public void run() {
                    if (locationClient != null && locationClient.isStarted()) {
                        locationClient.stop();
                    }
                    locateText.setEnabled(true);
                    locateText.setText("重新定位");
                    locateText.setTag(null);
                }
            };
        }
        mainHandler.removeCallbacks(locateTimeout);
        mainHandler.postDelayed(locateTimeout, 20000);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The search adapter is built over cities, which includes the hot entries put in front by
        // buildSections.
        searchAdapter = new ViolationCityAdapter(this, cities);
        searchList.setAdapter(searchAdapter);
        searchList.setTextFilterEnabled(true);
        // Empty input or no cities restores the section list and hides the search panel and clear
        // button. Otherwise the new adapter's filter runs on the typed text.
        if (cities.size() < 1 || TextUtils.isEmpty(s)) {
            cityContainer.setVisibility(View.VISIBLE);
            searchContainer.setVisibility(View.INVISIBLE);
            clearButton.setVisibility(View.GONE);
        } else {
            clearButton.setVisibility(View.VISIBLE);
            cityContainer.setVisibility(View.INVISIBLE);
            searchContainer.setVisibility(View.VISIBLE);
            searchAdapter.getFilter().filter(s);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ib_clear_text:
                // Clearing the text fires onTextChanged with empty input, which brings the section
                // list back. The keyboard is then hidden.
                if (!TextUtils.isEmpty(searchEdit.getText().toString())) {
                    searchEdit.setText("");
                    inputMethodManager.hideSoftInputFromWindow(searchEdit.getWindowToken(), 0);
                }
                break;
            case R.id.title_back:
                finishWithAnimation();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Stops a running location client before the activity is destroyed.
        if (locationClient != null && locationClient.isStarted()) {
            locationClient.stop();
        }
        super.onDestroy();
    }

    @Override
    public void finishWithAnimation() {
        finish();
        overridePendingTransition(R.anim.slide_in_none, R.anim.slide_out_left2right);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back uses the same left-to-right slide as the title back button.
            finishWithAnimation();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
