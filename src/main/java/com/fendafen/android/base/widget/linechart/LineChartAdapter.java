/*
 * Abstract data source for the line chart. Subclasses supply the data models and the top label
 * value, and getValues copies the models' values into a new array in list order.
 */
package com.fendafen.android.base.widget.linechart;

import java.util.List;

public abstract class LineChartAdapter {

	/**
	 * 横坐标每个点的值
	 * 
	 * @return
	 */
	public double[] getValues() {
		// getDataModels is called again here, so its list must keep the same size across calls for
		// the view's indexing to line up.
		List<LineChartDataModel> models = getDataModels();
		double[] values = new double[models.size()];

		for (int i = 0, count = models.size(); i < count; i++) {
			values[i] = models.get(i).getValue();
		}

		return values;
	}

	/**
	 * 获取X轴坐标每个点对应的值和能够的绑定的日期
	 * 
	 * @return
	 */
	protected abstract List<LineChartDataModel> getDataModels();

	/**
	 * 获取Y坐标最大值
	 * 
	 * @return
	 */
	protected abstract long getLabelMaxValue();

	private LineChartView chartView;

	public void setChartView(LineChartView chartView) {
		this.chartView = chartView;
	}

}
