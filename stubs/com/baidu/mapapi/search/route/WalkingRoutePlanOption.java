/*
 * Stand-in for the Baidu map SDK's WalkingRoutePlanOption (not served): start and end of a
 * walking route search.
 */
package com.baidu.mapapi.search.route;

public class WalkingRoutePlanOption {

	PlanNode from;
	PlanNode to;

	public WalkingRoutePlanOption() {
	}

	public WalkingRoutePlanOption from(PlanNode n) {
		this.from = n;
		return this;
	}

	public WalkingRoutePlanOption to(PlanNode n) {
		this.to = n;
		return this;
	}
}
