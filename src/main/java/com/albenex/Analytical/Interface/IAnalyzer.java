package com.albenex.Analytical.Interface;

import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;

import com.albenex.Analytical.Base.YootBase;
import com.albenex.Analytical.Base.YootControl;
import com.albenex.Analytical.Entity.Page;
import com.albenex.Analytical.Entity.ValueEntity;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Node;

/**页面编译展开
 */
public interface IAnalyzer {
	
	/**
	 * 获取解析器下所有控件
	 */
	public HashMap<String, YootControl> getControlList();
	
    /**
     * 根据任务内容（页面XML）编译页面并展开
     * @param xmlString
     * @param TaskID
     */
    public void start(String xmlString, int TaskID);
    
    /**
     * 展开页面
     * @param context
     * @param parentView
     * @param pageName
     */
    public void build(Context context,ViewGroup parentView,String pageName);
    
    /**
     * 展开控件对象
     * @param node 		页面节点
     * @param viewGroup 父容器
     * @param parent	父控件
     */
    public void buildControl(Node node,ViewGroup viewGroup,YootBase parent);
    
    /**
     * 获取上下文
     */
    public Context getContext();

	/**
	 * 获取内存变量
	 */
	public abstract HashMap<String, ValueEntity> getMemory();

	/**
	 * 获取内存变量列表
	 */
	public abstract ArrayList<ValueEntity> getMemoryList();

	/**
	 * 获得任务id
	 */
	public abstract int getTaskID();

	/**
	 * 关闭当前界面
	 * @param result
	 * @param data 
	 */
	public abstract void CloseCurrActivity(int result, Intent data);

	/**
	 * 显示其它页面
	 * @param con
	 * @param pageName 
	 */
	public abstract void ShowActivity(Context con,String pageName);
	
	public abstract void saveValue(String name, String value,
			String type);

	public abstract Page GetCurrPage();
}
