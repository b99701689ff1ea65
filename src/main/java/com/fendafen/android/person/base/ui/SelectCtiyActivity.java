/*
 * Runs a city picker with a sectioned list under a pinned header, a BladeView letter index, and a
 * search box that swaps in a filtered list. initFields wires the views and builds a Baidu location
 * client. initTitleBar then loads cities, first letters, groups, offsets and the letter index map
 * from the app's InitDataLoader, adds a relocate header, attaches the adapter and starts locating.
 * Each location attempt is stopped after 20 seconds by a timeout posted on a shared handler. A
 * chosen city goes back through returnSelectedCity under the "cityInfo" extra.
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
import com.fendafen.android.person.base.adapter.CitySectionAdapter;
import com.fendafen.android.person.base.adapter.SearchCityAdapter;
import com.fendafen.android.person.base.model.City;
import com.fendafen.android.person.base.view.BladeView;
import com.fendafen.android.person.base.view.PinnedHeaderListView;

import java.util.List;
import java.util.Map;

/**
 * 切换城市界面.
 *
 */
public class SelectCtiyActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    PinnedHeaderListView cityList;
    ListView searchList;
    EditText searchEdit;
    TextView locateText;
    LocationClient locationClient;
    private List<City> cities;
    private CitySectionAdapter cityAdapter;
    SearchCityAdapter searchAdapter;
    private List<String> sectionTitles;
    private Map<String, List<City>> sectionMap;
    /**
     * Start offset of each letter group in the flat list, in the same order as sectionTitles.
     */
    private List<Integer> sectionPositions;
    /**
     * Maps each section title to its start offset, as given by the data loader.
     */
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
    /**
     * Static, so every instance shares it. Handler() with no argument binds to the looper of the
     * thread that first loads this class.
     */
    static final Handler mainHandler = new Handler();
    /**
     * Null unless the starting intent has a "source" extra; returnSelectedCity uses it to pick its
     * path.
     */
    private String source;
    private ProgressBar locateProgress;
    /**
     * Created once and reused, so removeCallbacks in startLocation can cancel a timeout that is
     * still pending.
     */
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
        // The title progress spinner stays on until initTitleBar has loaded the city data and
        // hides it.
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
        bladeView.setOnItemClickListener(new LetterSelectListener(this));
        // Hidden until initTitleBar attaches the adapter.
        bladeView.setVisibility(View.GONE);
        searchList = (ListView) findViewById(R.id.search_list);
        searchList.setEmptyView(findViewById(R.id.search_empty));
        // The search list stays hidden until the user types.
        searchContainer.setVisibility(View.GONE);
        searchList.setOnTouchListener(new HideKeyboardTouchListener(this));
        cityList.setOnItemClickListener(new CityItemClickListener(this));
        searchList.setOnItemClickListener(new CityIndexItemClickListener(this));
        // Only built here; locating starts later in startLocation.
        locationClient = HomeViewBinder.createLocationClient(new LocationCallback(this));
    }

    /**
     * Violation-input callers only get the result. Any other caller also sets the app-wide city
     * and marks it confirmed, so a picked city is not overwritten by the next fix.
     */
    void returnSelectedCity(City selectedCity) {
        Intent resultIntent = new Intent();
        resultIntent.putExtra("cityInfo", selectedCity);
        setResult(Activity.RESULT_OK, resultIntent);

        // equals is called on the constants, so a null source falls through to the else branch.
        if ("ViolationInputActivity".equals(source) || "ViolationInput4BindCarActivity".equals(source)) {
            finishWithAnimation();
        } else {
            app.getDataSource().setCity(selectedCity);
            app.getDataSource().setCityConfirmed(true); // confirmed: location no longer replaces it
            finish();
        }
    }

    @Override
    public void initTitleBar() {
        super.initTitleBar();
        application = Application.getInstance();
        cityDataHelper = application.getAppHelper();
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The extra is read only when present, so source keeps null otherwise.
        if (getIntent() != null && getIntent().getStringExtra("source") != null) {
            source = getIntent().getStringExtra("source");
        }
        cities = cityDataHelper.getCities();
        sectionTitles = cityDataHelper.getCityFirstLetters();
        sectionMap = cityDataHelper.getCityGroups();
        sectionPositions = cityDataHelper.getGroupOffsets();
        sectionIndexMap = cityDataHelper.getGroupIndexMap();
        // The adapter gets the loader's lists as they are. sectionPositions must line up index by
        // index with sectionTitles.
        cityAdapter = new CitySectionAdapter(this, cities, sectionMap, sectionTitles, sectionPositions);
        cityList.setPinnedHeaderView(LayoutInflater.from(this).inflate(R.layout.weather_biz_plugin_weather_list_group_item, cityList, false));
        // Data is loaded at this point, so the spinner shown in initFields is turned off.
        locateProgress.setVisibility(View.GONE);
        View headerItem = LayoutInflater.from(this).inflate(R.layout.header_select_city_list, cityList, false);
        headerItem.setTag("headerItem");
        locateText = (TextView) headerItem.findViewById(R.id.tv_location_city_name);
        // The header starts as an enabled "relocate" label. startLocation disables it at once, and
        // the timeout enables it again.
        locateText.setEnabled(true);
        locateText.setText("重新定位");
        locateText.setTag(null);
        locateText.setOnClickListener(new RelocateClickListener(this));
        // Passing isSelectable false stops the list from treating the header as a selectable row;
        // the label has its own click listener. The header is added before setAdapter, which older
        // Android versions require.
        cityList.addHeaderView(headerItem, null, false);
        bladeView.setVisibility(View.VISIBLE);
        cityList.setAdapter(cityAdapter);
        cityList.setOnScrollListener(cityAdapter);
        // Must run after locateText exists, because startLocation writes to it.
        startLocation();
    }

    /**
     * Starts the client, disables the label and schedules the timeout for 20000 ms. The timeout
     * stops a client that is still running and restores the "relocate" label. Removing the pending
     * timeout first means a second call restarts the 20-second window instead of adding another
     * callback.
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
        // A new adapter over the full city list is created on every text change, and then the
        // filter is applied to it.
        searchAdapter = new SearchCityAdapter(this, cities);
        searchList.setAdapter(searchAdapter);
        searchList.setTextFilterEnabled(true);
        // Empty input or an empty city list restores the section list, hides the clear button and
        // makes the search panel INVISIBLE. At startup the panel is GONE instead. For example,
        // typing "b" shows filtered results, and deleting it brings the section list back.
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
                // Setting empty text fires onTextChanged, which swaps the section list back in.
                // The keyboard is then hidden.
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
        // Stops a client that is still running before the activity is torn down.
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
        // Back uses the same left-to-right slide as the title back button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishWithAnimation();
        }
        return super.onKeyDown(keyCode, keyEvent);
    }
}
