/*
 * Holds one event declared in markup for a sender control. create reads the event name from the
 * target attribute, and trigger either runs the call attribute as a YootFunction against the
 * sender or, with no call, passes this event's node, the given layout and the sender to
 * analyzer.buildControl. EventName stays null until create runs.
 */
package com.albenex.Analytical.Control;

import android.view.View;
import android.view.ViewGroup;

import com.albenex.Analytical.Base.YootBase;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.YootFunction;

import org.w3c.dom.Node;

public class YootEvent extends YootBase{
    public String EventName;
    private YootBase sender;

    public YootEvent(IAnalyzer _analyzer, Node _parser, YootBase _sender)
    {
        parser=_parser;
        sender=_sender;
        analyzer=_analyzer;
        this.init();
    }

    @Override
    public View create() {
        // Until this runs EventName is null, which addEvent treats as no event.
        EventName=this.Attributes.get("target") ;
        return null;
    }
    public void trigger(final Object control,final ViewGroup layout) {
        String call=this.Attributes.get("call") ;
        // A non-empty call attribute takes priority over building the node.
        if(call!=null&&!call.equals("")){
            YootFunction yf=new YootFunction(analyzer,null);
            yf.Exec(sender,call);
        }else {
            analyzer.buildControl(parser, layout, sender);
        }
    }
}
