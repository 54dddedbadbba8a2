/*
 * Turns an XML form description into Android views and keeps one shared value memory for a task
 * across a stack of pages. start parses the XML, loads the task's saved values into the memory
 * board and opens a ContentActivity. build then creates the layout for the named Page element,
 * walks its children with buildControl, registers named controls on the current page, fills them
 * from memory and fires the page-load event. saveValue writes to memory and mirrors the value into
 * a matching control, and CloseCurrActivity finishes the activity, pops the page stack and
 * refreshes the page below. BuildUrl fills @-placeholders in a URL from the user ID and memory.
 */
package com.albenex.Analytical;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;

import com.albenex.Analytical.Base.BaseCall;
import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Base.BaseLayout;
import com.albenex.Analytical.Base.YootBase;
import com.albenex.Analytical.Base.YootControl;
import com.albenex.Analytical.Control.YootButton;
import com.albenex.Analytical.Control.YootCheckbox;
import com.albenex.Analytical.Control.YootDate;
import com.albenex.Analytical.Control.YootEdit;
import com.albenex.Analytical.Control.YootEvent;
import com.albenex.Analytical.Control.YootFullPage;
import com.albenex.Analytical.Control.YootGPS;
import com.albenex.Analytical.Control.YootGroup;
import com.albenex.Analytical.Control.YootHidden;
import com.albenex.Analytical.Control.YootIF;
import com.albenex.Analytical.Control.YootItem;
import com.albenex.Analytical.Control.YootLabel;
import com.albenex.Analytical.Control.YootList;
import com.albenex.Analytical.Control.YootMap;
import com.albenex.Analytical.Control.YootObjCall;
import com.albenex.Analytical.Control.YootOuterCall;
import com.albenex.Analytical.Control.YootPage;
import com.albenex.Analytical.Control.YootPanel;
import com.albenex.Analytical.Control.YootPhoto;
import com.albenex.Analytical.Control.YootRadio;
import com.albenex.Analytical.Control.YootScanEdit;
import com.albenex.Analytical.Control.YootSelfCall;
import com.albenex.Analytical.Control.YootSpinner;
import com.albenex.Analytical.Control.YootTime;
import com.albenex.Analytical.Control.YootTitle;
import com.albenex.Analytical.Control.YootVarEvent;
import com.albenex.Analytical.Control.YootWebView;
import com.albenex.Analytical.Entity.MemoryBoard;
import com.albenex.Analytical.Entity.Page;
import com.albenex.Analytical.Entity.ValueEntity;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.ICameraRun;
import com.albenex.Analytical.Interface.IQRScanRun;
import com.albenex.core.XmlHelper;
import com.albenex.entity.UserLoginInfo;
import com.albenex.pmcloud.ContentActivity;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Stack;

import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class YootAnalyzer implements IAnalyzer {
	/**
	 * Set only by ShowActivity, so instance() returns null until the first activity has been
	 * started through this analyzer.
	 */
	private static YootAnalyzer _instance;
	/**
	 * Current page, replaced by build and by CloseCurrActivity; saveValue, getControlList and
	 * setControlValue read its controlList, so a page must have been built first.
	 */
	public Page page;
	
	private int taskID=-1;
	
	/**
	 * Cast to ContentActivity, IQRScanRun and ICameraRun when titles, scan-edit and photo controls
	 * are built, so it must be an activity implementing those interfaces.
	 */
	private Context context;
	/**
	 * build pushes one page and CloseCurrActivity pops one, so the top is the page currently on
	 * screen.
	 */
	private Stack<Page> pageStack;
	
	private MemoryBoard memoryBoard;
	
	public YootAnalyzer(Context _context){
		context=_context;
		pageStack=new Stack<Page>();
		memoryBoard=new MemoryBoard();
	}
	
	public static YootAnalyzer instance(){
		return _instance;
	}
	
	/**
	 * Set by start; buildPage reads Page elements from these, so start must run before build.
	 */
	public Element root;
	public XmlHelper xmlHelper;
	
	@Override
	public void buildControl(Node node,ViewGroup layout,YootBase parentControl){
		NodeList nodeList=node.getChildNodes();
		
		for (int i = 0; i < nodeList.getLength(); i++) {
			Node cNode=nodeList.item(i);
			if(cNode.getNodeType()!= Node.ELEMENT_NODE)
				continue;
			
			// Children of most controls go into the same layout as the control; only item and
			// panel switch it to their own view.
			ViewGroup cLayout=layout;
        	YootBase control=null;
        	
        	switch (cNode.getNodeName().toLowerCase()) {
        	case "item":
        		control=new YootItem(this,cNode,layout);
        		cLayout=(ViewGroup)control.create();
        		layout.addView(cLayout);
        		break;
        	case "group":
        		control=new YootGroup(this,cNode,layout);
        		// Unlike item and panel, a group's children are added to the outer layout, not to
        		// the group's view.
        		layout.addView(control.create());
        		break;
        	case "panel":
        		control=new YootPanel(this,cNode,layout);
        		cLayout=(ViewGroup)control.create();
        		layout.addView(cLayout);
        		break;
			case "list":
				control=new YootList(this, cNode);
				layout.addView(control.create());
				break;
			case "label":
				control=new YootLabel(this, cNode);
				layout.addView(control.create());
				break;
			case "title":
				control=new YootTitle(this, cNode);
    			layout.addView(control.create());
    			break;
			case "button":
				control=new YootButton(this, cNode);
    			layout.addView(control.create());
				break;
			case "scanedit":
				// Throws ClassCastException if the context does not implement IQRScanRun; photo
				// below needs ICameraRun in the same way.
				control=new YootScanEdit(this, cNode,(IQRScanRun)context);
    			layout.addView(control.create());
				break;
			case "gps":
				control=new YootGPS(this, cNode);
    			layout.addView(control.create());
				break;
			case "photo":
				control=new YootPhoto(this,cNode,(ICameraRun)context);
				layout.addView(control.create());
				break;
			case "edit":
				control=new YootEdit(this, cNode);
    			layout.addView(control.create());
				break;
			case "date":
				control=new YootDate(this,cNode);
    			layout.addView(control.create());
				break;
			case "time":
				control=new YootTime(this, cNode);
    			layout.addView(control.create());
				break;
			case "map":
				control=new YootMap(this, cNode);
    			layout.addView(control.create());
				break;
			case "spinner":
				control=new YootSpinner(this, cNode);
    			layout.addView(control.create());
				break;
			case "radio":
				control=new YootRadio(this, cNode);
	    		layout.addView(control.create());
			break;
			case "hidden":
				control = new YootHidden(this,cNode);
				// The hidden control is created but its view is never added, so it takes no space
				// on screen.
				control.create();
    			break;
			case "webview":
				control=new YootWebView(this, cNode);
    			layout.addView(control.create());
				break;
			case "checkbox":
				control=new YootCheckbox(this, cNode);
    			layout.addView(control.create());
				break;
			case "event":
				YootEvent event=new YootEvent(this, cNode, parentControl);
				event.create();
				// An event whose parent is neither a BaseControl nor a YootPage is created but not
				// attached to anything here.
				if(parentControl instanceof BaseControl)
					((BaseControl)parentControl).addEvent(event);
    			
				if(parentControl instanceof YootPage)
					((YootPage)parentControl).addEvent(event);
    			break;
			case "if":
				// These calls leave control null, so the recursion below does not descend into
				// their child elements.
				BaseCall If=new YootIF(this, cNode, parentControl, cLayout);
				If.create();
				break;
			case "call":
				BaseCall call=new YootOuterCall(this,cNode,parentControl,cLayout);
				call.create();
				break;
			case "exec":
        		BaseCall selfCall=new YootSelfCall(this,cNode,parentControl,cLayout);
    			selfCall.create();
        		break;
			case "var":
				BaseCall var=new YootVarEvent(this, cNode,parentControl);
				var.create();
				break;
			case "objcall":
				BaseCall objCall=new YootObjCall(this,cNode,parentControl,cLayout);
				objCall.create();
				break;
    		}
        	
			if(control instanceof YootControl){
	        	// Controls with an empty name are built but cannot be found by name later.
	        	if(!((YootControl)control).getName().equals(""))
	        		page.controlList.put(((YootControl)control).getName(), (YootControl)control);
			}
	        
        	// Recurses with this control as parent and cLayout as container, so nesting depth
        	// follows the XML.
        	if(control!=null){
        		buildControl(cNode,cLayout,control);
        	}
		}
	}
	
	/***
	 * * 创建页面和获取页面级对象
	 * * 方法的参数：layout_root 加载Layout的容器
	 * * 参数：页面名字
	 * @param name
	 */
	private Object[] buildPage(String name,ViewGroup layout_root){
		// Uses the first Page element when name is empty, otherwise the Page whose name attribute
		// matches. Returns null when the XML has no Page at all.
		Node childNode=null; 
		NodeList nodeList=xmlHelper.getNodeList(root, "Page"); 
		if(nodeList.getLength()>0){
			childNode=nodeList.item(0);
			if(!name.equals(""))
				childNode=xmlHelper.getNodeByAttrib(root, "Page", "name", name);
		}else
			return null;

		NamedNodeMap attrs=childNode.getAttributes(); 
		
		Node attNode=attrs.getNamedItem("type"); 
		Node attTitle=attrs.getNamedItem("title");
	    
	    // Missing attributes fall back to empty strings, so a Page without type becomes a YootPage
	    // and the title is blank.
	    String pageType="";
	    String title="";
	    if(attNode!=null)
	    	pageType=attNode.getNodeValue();
	    if(attTitle!=null)
	    	title=attTitle.getNodeValue();

	    ///////显示标题///////
	    ((ContentActivity)context).setTitle(title);
	    
	    BaseLayout layout=null;
	    // Compared case-insensitively: type "Full" or "FULL" both give a YootFullPage.
	    if(pageType.toLowerCase().equals("full")){
	    	layout=new YootFullPage(this,childNode,layout_root);
	    }else{
	    	layout=new YootPage(this,childNode,layout_root);
	    }
	    
	    // build depends on this order: index 0 is the Page element, 1 the created root view, 2 the
	    // layout object.
	    return new Object[]{childNode,layout.create(),layout};
	}
	
	@Override
	public void ShowActivity(Context _context,String _pageName){
		// Set before the activity starts so the new activity can reach this analyzer through
		// instance().
		_instance=this;
		Intent intent=new Intent(_context,ContentActivity.class);
		Bundle mBundle=new Bundle();
		mBundle.putString("PageName", _pageName);
		intent.putExtras(mBundle);
		((Activity)_context).startActivityForResult(intent,0);  
	}
	
	@Override
	public void CloseCurrActivity(int resultCode,Intent intent){
		// Uses the current page's context, which can differ from this.context after pages were
		// stacked.
		Activity activity=(Activity)page.context;
		if(intent==null)
			intent=new Intent();
		activity.setResult(resultCode, intent);
		activity.finish();
		
		// When the stack becomes empty, page and context keep pointing at the finished page.
		pageStack.pop();
		if(!pageStack.empty()){
			page=pageStack.peek();
			context=page.context;
			// Reapplies memory so values saved on the closed page appear in the page returned to.
			setControlValue();
		}
	}

	@Override
	public void start(String _xmlString,int _taskID){
		// taskID must be set before the storage read below, which loads memory for this task.
		taskID=_taskID;
		xmlHelper=new XmlHelper(_xmlString);
		root=xmlHelper.getRoot();
		
		YootStorage storage=new YootStorage(this);
		ArrayList<ValueEntity> valueList=storage.getMemory(taskID,MemoryBoard.MASTER_MEMORY);
		for(int i=0;i<valueList.size();i++){
			ValueEntity ve=valueList.get(i);
			memoryBoard.save(ve.getName(), ve);
		}
		// An empty page name makes buildPage pick the first Page element.
		ShowActivity(context,"");
	}


	@Override
	public void build(Context _context,ViewGroup layout_root,String _pageName){
		// Updated before buildPage because it casts the context to ContentActivity and controls
		// cast it too.
		context=_context;
		Object[] result=buildPage(_pageName,layout_root);
		
		page=new Page(_context,(ViewGroup)result[1]);
		
		// The page is created and pushed before buildControl, which registers controls in
		// page.controlList.
		pageStack.push(page);
		
		buildControl((Node)result[0],(ViewGroup)result[1],(YootBase)result[2]);
		
		// Memory is applied after every control exists and before PageLoad, so load handlers see
		// restored values.
		setControlValue();
		
		///执行PageLoad事件///
		if(((YootPage)result[2]).PageLoadEvent!=null)
			((YootPage)result[2]).PageLoadEvent.PageLoad();
	}
	
	@Override
	public void saveValue(String name,String value,String type){
		ValueEntity ve=new ValueEntity();
		ve.setName(name);
		ve.setValue(value);
		ve.setType(type);
		
		memoryBoard.save(ve.getName(),ve);
		
		// Only the current page's control is updated here; controls on pages below get the value
		// through setControlValue when they become current again.
		if(page.controlList.containsKey(name)){
			YootControl obj=page.controlList.get(name);
			if(obj instanceof BaseControl){
				if(((BaseControl)obj).hasValue)
					((BaseControl)obj).setValue(value);
			}
		}
	}
	
	@Override
	public HashMap<String,ValueEntity> getMemory(){
		return memoryBoard.getMemory();
	}

	@Override
	public Page GetCurrPage() {
		return page;
	}


	@Override
	public ArrayList<ValueEntity> getMemoryList() {
		ArrayList<ValueEntity> list=new ArrayList<ValueEntity>();
		
		Iterator<String> iter = memoryBoard.getMemory().keySet().iterator();
		while (iter.hasNext()) {
		   list.add(memoryBoard.get(iter.next()));
		}
		return list;
	}
	
	@Override
	public Context getContext(){
		return context;
	}

	@Override
	public int getTaskID() {
		return taskID;
	}

	@Override
	public HashMap<String, YootControl> getControlList() {
		return page.controlList;
	}
	
	/**
	 * Copies stored values into every control with hasValue whose name is in memory; other
	 * controls keep their current values.
	 */
	private void setControlValue(){
		Iterator<String> iter = page.controlList.keySet().iterator();
		while (iter.hasNext()) {
			YootControl control=page.controlList.get(iter.next());
			if(control instanceof BaseControl){
				BaseControl bc=(BaseControl)control;
				if(bc.hasValue && memoryBoard.getMemory().containsKey(bc.getName())){
					bc.setValue(memoryBoard.get(bc.getName()).getValue());
				}
			}
		}
	}
	
	public static String BuildUrl(String url,IAnalyzer analyzer,Object sender){
		//替换用户ID
		url=url.replace("@user", UserLoginInfo.userinfo.getID()+"");

		if(analyzer!=null){
			// Runs the save() function with a null callback before memory is read.
			new YootFunction(analyzer,null).Exec(sender, "save()");
			
			ArrayList<ValueEntity> valueList=analyzer.getMemoryList();
			String analyzerData="{";
			String analyzerWhere="";
			for(ValueEntity en:valueList){
				if(!analyzerData.equals("{"))
					analyzerData+=",";
				if(!analyzerWhere.equals(""))
					analyzerWhere+=",";
				
				analyzerData+=String.format("'%s':'%s'", en.getName(),en.getValue());
				analyzerWhere+=String.format("%s:%s", en.getName(),en.getValue());
				
				// quoteReplacement keeps "$" and "\" in values literal in the replaced text.
				url=url.replaceAll(String.format("(?i)@%s",en.getName()),java.util.regex.Matcher.quoteReplacement(en.getValue()));
			}
			// The single-argument URLEncoder.encode uses the platform's default charset.
			url=url.replace("@ANALYTICAL_DATA", URLEncoder.encode(analyzerData+"}"));
			url=url.replace("@ANALYTICAL_WHERE", URLEncoder.encode(analyzerWhere));
		}
		return url;
	}
}
