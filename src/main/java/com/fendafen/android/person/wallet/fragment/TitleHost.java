package com.fendafen.android.person.wallet.fragment;

/**
 * Implemented by the host activity. Each wallet fragment sets its own title through it.
 */
public interface TitleHost {

	/**
	 * 为TitleBar设置跟当前Fragment相适应的项目
	 * 
	 * @param titleRes 标题
	 */
	public void setupTitleBar(int titleRes);
	
}
