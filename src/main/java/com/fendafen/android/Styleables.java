/*
 * Gives each custom view an array of attribute ids. The view passes the array to
 * obtainStyledAttributes and reads the returned TypedArray by position, so an entry's place in the
 * array is the index the view asks for. Inserting, removing or reordering an entry moves every
 * later index, and the view's reading code must change to match.
 */
package com.fendafen.android;

/**
 * Stands in for R.styleable: for each custom view, the ids of its attributes (res/values/attrs.xml)
 * in the index order the view reads them. The ids rise along each array, as
 * obtainStyledAttributes needs.
 */
public final class Styleables {

    /**
     * Index 0 is clearableEditTextUpperCaseOnly and index 1 is clearableEditTextPasswordMode, so
     * the view reads the password mode at index 1.
     */
    public static final int[] ClearableEditText = {
            R.attr.clearableEditTextUpperCaseOnly, R.attr.clearableEditTextPasswordMode };

    public static final int[] CircleImage = {
            R.attr.circleImageBorderWidth, R.attr.circleImageBorderColor };

    public static final int[] CurveChartView = {
            R.attr.curveChartBottomGap, R.attr.curveChartLeftAxisGap, R.attr.curveChartRightAxisGap, R.attr.curveChartLineWidth };

    public static final int[] DirectinalFlex = {
            R.attr.directinalFlexArrowWidth, R.attr.directinalFlexArrowHeight, R.attr.directinalFlexArrowMargin };

    public static final int[] FendaFenIndicator = {
            R.attr.indicatorIndicatorWidth, R.attr.indicatorIndicatorHeight, R.attr.indicatorIndicatorColor, R.attr.indicatorTabTextSize, R.attr.indicatorTabTextColor };

    public static final int[] FendaFenScoreBoardView = {
            R.attr.scoreBoardScoreTextSize };

    public static final int[] LineChartView = {
            R.attr.lineChartTopMargin, R.attr.lineChartTextColor, R.attr.lineChartBottomOffset, R.attr.lineChartTextSize, R.attr.lineChartPointRadius, R.attr.lineChartPointColor, R.attr.lineChartLineWidth };

    public static final int[] ProgressBarChartView = {
            R.attr.progressBarChartLabelWidth, R.attr.progressBarChartLineColor, R.attr.progressBarChartLabelHeight, R.attr.progressBarChartTextSize, R.attr.progressBarChartLineWidth, R.attr.progressBarChartFinishColor, R.attr.progressBarChartUnfinishColor, R.attr.progressBarChartOverColor };

    public static final int[] SerialNumberView = {
            R.attr.serialNumberTextColor, R.attr.serialNumberTextSize, R.attr.serialNumberInputCount };

    /**
     * Private, so no instance exists and only the static arrays are used.
     */
    private Styleables() {
    }
}
