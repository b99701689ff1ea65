/*
 * Shows the inspection report: a header with score, time and stars sits above an expandable list
 * of result groups. initFields inflates the header. initTitleBar then shows the loading dialog and
 * requests health factors, and HealthFactorCallback stores them and calls showInspectionResult
 * once the request ends. That method reads the report as JSON from the "inspection_result" intent
 * extra, so drawing needs both the finished request and that extra.
 */
package com.fendafen.android.home.carcondition.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.fendafen.android.R;
import com.fendafen.android.base.BaseActivity;
import com.fendafen.android.base.http.callback.ApiService;
import com.fendafen.android.base.widget.StarView;
import com.fendafen.android.home.carcondition.adapter.InspectionResultAdapter;
import com.fendafen.android.home.carcondition.inspection.CarConditionHelper;
import com.fendafen.android.home.carcondition.model.HealthFator;
import com.fendafen.android.home.carcondition.model.InspectionResultShow;
import com.fendafen.android.util.AppUtils;

import java.util.List;

/**
 * 体检报告
 */
public class InspectionResultActivity extends BaseActivity implements View.OnClickListener {

    private ExpandableListView resultList;
    private TextView scoreText;
    private TextView timeText;
    private StarView starView;

    private View headerView;
    private InspectionResultAdapter adapter;
    private InspectionResultShow inspectionResult;
    /**
     * Package-visible so HealthFactorCallback can assign it; null before the request ends or after
     * it fails.
     */
    List<HealthFator> healthFactors;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_inspectionresult;
    }

    @Override
    protected int getTitleRes() {
        return R.string.inspection_report;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void initFields() {
        super.initFields();
        resultList = (ExpandableListView) findViewById(R.id.lv_result);
        // The header is inflated without a parent and added here, before showInspectionResult sets
        // an adapter. The score, time and star views are looked up in the header, not in the
        // activity layout.
        headerView = LayoutInflater.from(this).inflate(R.layout.include_carcondition_inspectionresult_header, null);
        scoreText = (TextView) headerView.findViewById(R.id.tv_score);
        timeText = (TextView) headerView.findViewById(R.id.tv_time);
        starView = (StarView) headerView.findViewById(R.id.starview);
        resultList.addHeaderView(headerView);
    }

    @Override
    protected void onInitialized() {
        super.onInitialized();
        getTitleBar().setOnActionButtonClickListener(new ReportActionListener(this));
    }

    @Override
    protected void initTitleBar() {
        super.initTitleBar();
        // The dialog stays up until HealthFactorCallback.onFinish hides it.
        getLoadingDialog().show();
        ApiService.getInstance().getCarHealthFactors(this, new HealthFactorCallback(this));
    }

    final void showInspectionResult() {
        // A missing or empty extra skips parsing and leaves inspectionResult as it was, null on
        // the first call, so nothing is drawn.
        String inspectionResultJson = getIntent().getStringExtra("inspection_result");
        if (!AppUtils.isEmptyString(inspectionResultJson)) {
            // The token's getType gives Gson the InspectionResultShow type to build.
            inspectionResult = app.getGson().fromJson(inspectionResultJson,
                    new InspectionResultTypeToken(this).getType());
        }
        if (inspectionResult != null) {
            // Concatenating "" turns the score into text, e.g. 86 becomes "86"; setScoreStars
            // receives 5 as the star count along with the score.
            scoreText.setText(inspectionResult.getScores() + "");
            timeText.setText(inspectionResult.getTime());
            CarConditionHelper.setScoreStars(starView, 5, inspectionResult.getScores());
            List<InspectionResultShow.Model> results = inspectionResult.getResults();

            adapter = new InspectionResultAdapter(this, results, healthFactors);
            resultList.setAdapter(adapter);

            // Every group is expanded. A null results list gives len 0 and skips the loop, but the
            // adapter is still set.
            int len = results != null ? results.size() : 0;
            for (int i = 0; i < len; ++i) {
                resultList.expandGroup(i);
            }
        }
    }
}
