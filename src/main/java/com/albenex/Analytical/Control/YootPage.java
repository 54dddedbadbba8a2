/*
 * Builds the page root: create sets the activity title from the "title" attribute, puts a scroll
 * view made from the same node into the root and returns a vertical layout inside it for the
 * page's controls. An "onload" event is exposed through PageLoadEvent, which triggers it with the
 * root and that layout.
 */
package com.albenex.Analytical.Control;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.albenex.Analytical.Base.BaseLayout;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.Analytical.Interface.IPageLoadInterface;

import java.util.HashMap;

import org.w3c.dom.Node;

public class YootPage extends BaseLayout {

 public IPageLoadInterface PageLoadEvent = null;
 protected HashMap<String, YootEvent> Events;
 protected ViewGroup root;
 protected LinearLayout layout;

 public YootPage(IAnalyzer _analyzer, Node _parser, ViewGroup _root) {
  parser = _parser;
  root = _root;
  analyzer = _analyzer;
  // Calls the overriding init, so Events exists before any addEvent.
  init();
 }

 @Override
 protected void init() {
  super.init();
  Events = new HashMap<String, YootEvent>();
 }

 public void addEvent(YootEvent event) {
  String eventName = event.EventName;
  if (eventName == null || eventName.equals("")) return;
  Events.put(eventName.toLowerCase(), event);

  if (eventName.toLowerCase().equals("onload")) {
   // PageLoadEvent stays null unless an onload event is added; its handler reads layout, which is
   // assigned only in create, so it relies on create having run.
   PageLoadEvent = new IPageLoadInterface() {
    @Override
    public void PageLoad() {
     YootEvent event = Events.get("onload");
     event.trigger(root, layout);
    }
   };
  }
 }

 @Override
 public void exec(final YootSelfCall call, final IFuncCallback callback) {

 }

 //创建界面
 @Override
 public View create() {
  String title = Attributes.get("title");
  // The title is set by casting the context to Activity, so the analyzer's context must be one.
  if (title != null && !title.equals("")) {
   ((Activity) analyzer.getContext()).setTitle(title);
  }

  YootScroll yscroll = new YootScroll(analyzer, parser);
  ScrollView scrollView = (ScrollView) yscroll.create();
  root.addView(scrollView);

  // The layout becomes the scroll view's content, and page controls are added to it rather than to
  // the scroll view, which holds a single direct child.
  layout = new LinearLayout(analyzer.getContext());
  scrollView.addView(layout);
  layout.setOrientation(LinearLayout.VERTICAL);
  return layout;
 }
}
