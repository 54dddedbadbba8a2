/*
 * Shows server rows in a ListView built from a node. Exec handles "search", which merges key:value
 * filters, and "reload", which clears them; both call getData, which sends the "resource" URL with
 * the user ID and the filters through a Task. The task callback passes the returned JSON rows to
 * fillList, which picks a row layout from the "templete" attribute and maps node attributes to
 * JSON keys for a SimpleAdapter. Filters persist between searches, and clicks go either to the
 * node's onItemClick function or to an added event.
 */
package com.albenex.Analytical.Control;

import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.Analytical.YootFunction;
import com.albenex.core.Common;
import com.albenex.core.ICallBack;
import com.albenex.core.MessageWindow;
import com.albenex.core.Response;
import com.albenex.core.Task;
import com.albenex.entity.UserLoginInfo;
import com.albenex.pmcloud.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;
import org.w3c.dom.Node;

public class YootList extends BaseControl {
    private ListView listView;
    private ArrayList<JSONObject> data;
    /**
     * Filters live as long as the control, so successive searches add to or overwrite earlier keys
     * until a reload clears them.
     */
    private HashMap<String, String> filters;

    public YootList(IAnalyzer _analyzer, Node _parser) {
        analyzer = _analyzer;
        parser = _parser;
        hasValue = false;
        filters = new HashMap<String, String>();
        super.init();
    }

    @Override
    public void exec(final YootSelfCall call, final IFuncCallback callback) {
        String target = call.Attributes.get("target");
        String funcName = getFuncName(target);
        String p = Common.getParamContent(target);

        switch (funcName) {
            case "delete":
                break;
            case "search":
                // Each comma part must be one key:value pair: "a:1,b:2" adds a=1 and b=2, while
                // "c" or "d:1:2" is skipped because it does not split into exactly two pieces.
                for (String filter : p.split(",")) {
                    String[] kv = filter.split(":");
                    if (kv.length == 2) filters.put(kv[0], kv[1]);
                }
                getData();
                break;
            case "reload":
                // Clearing first means a reload fetches with only the user id parameter.
                filters.clear();
                getData();
                break;
        }
    }

    @Override
    public void addEvent(YootEvent event) {
        String eventName = event.EventName;
        if (eventName == null || eventName.equals("")) return;
        Events.put(eventName, event);

        // A ListView keeps a single item-click listener, so this replaces one set in create from
        // the onItemClick attribute and whichever is set last handles clicks; it also needs create
        // to have run, since it uses listView.
        if (eventName.equals("onItemClick")) {
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The event is looked up at click time, so a later addEvent with the same name
                    // changes what a click triggers.
                    YootEvent event = Events.get("onItemClick");
                    event.trigger(listView, (ViewGroup) listView.getParent());
                }
            });
        }
    }

    @Override
    public View create() {

        listView = new ListView(analyzer.getContext());
        LinearLayout.LayoutParams LP_WW = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        LP_WW.setMargins(2, 2, 2, 2);
        listView.setLayoutParams(LP_WW);
        initControl(listView);

        String event = Attributes.get("onItemClick");
        if (event != null && !event.equals("")) {
            // The attribute text is handed to YootFunction as the function to run, with this list
            // as sender; the clicked position is not passed on.
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    YootFunction func = new YootFunction(analyzer, null);
                    func.Exec(YootList.this, event);
                }
            });
        }
        return listView;
    }

    @Override
    public void Save() {
    }

    @Override
    public String getValue() {
        return null;
    }

    @Override
    public void setValue(String value) {
    }

    private void getData() {
        String url = Attributes.get("resource");
        if (!url.equals("")) {
            getDataFromServer(url);
        }
    }

    private void getDataFromServer(String url) {
        // Every "@user" in the URL becomes the logged-in user's ID, e.g. "list?u=@user" with ID 7
        // gives "list?u=7".
        url = url.replace("@user", "" + UserLoginInfo.userinfo.getID());

        Task task = new Task(analyzer.getContext());
        task.SetParameter("id", UserLoginInfo.userinfo.getID(), false);

        Iterator<String> iter = filters.keySet().iterator();
        while (iter.hasNext()) {
            String key = iter.next();
            task.SetParameter(key, filters.get(key), false);
        }

        task.RequestUrl = url;
        task.ReturnType = JSONObject.class;
        MessageWindow message = new MessageWindow();
        task.ProgressHandler = message.getHandler();
        message.Progress(analyzer.getContext(), "系统提示", "正在获取产品数据.");

        // The callback casts response.Data to a list of JSONObject, so rows must arrive in that
        // form.
        task.RegistCallBack(new ICallBack() {
            @Override
            public void RequestCallBack(Response response) {
                // On error the server message is shown and the list keeps its current rows;
                // otherwise the new rows replace the adapter.
                if (response.IsError) {
                    MessageWindow.Alert(analyzer.getContext(), response.Message);
                } else {
                    fillList((ArrayList<JSONObject>) response.Data);
                }
            }
        });

        task.Run();
    }

    private void fillList(ArrayList<JSONObject> data) {

        ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        String templete = Attributes.get("templete");

        int tempLayout = 0;
        ArrayList<String> tempField = new ArrayList<String>();
        ArrayList<Integer> tempIDs = new ArrayList<Integer>();

        // Each template pairs field keys with view IDs in the same order, so field i fills view i;
        // an unlisted template leaves layout 0 and no fields.
        switch (templete) {
            case "list_templete_one_cell":
                tempLayout = R.layout.list_templete_one_cell;
                tempField.add("title");
                tempField.add("subtitle");

                tempIDs.add(R.id.title);
                tempIDs.add(R.id.subtitle);
                break;

            case "list_templete_two_cell":
                tempLayout = R.layout.list_templete_two_cell;
                tempField.add("title");
                tempField.add("subtitle");
                tempField.add("title2");
                tempField.add("subtitle2");

                tempIDs.add(R.id.title);
                tempIDs.add(R.id.subtitle);
                tempIDs.add(R.id.title2);
                tempIDs.add(R.id.subtitle2);
                break;

            case "list_templete_three_cell":
                tempLayout = R.layout.list_templete_three_cell;
                tempField.add("title");
                tempField.add("subtitle");
                tempField.add("title2");
                tempField.add("subtitle2");
                tempField.add("title3");
                tempField.add("subtitle3");

                tempIDs.add(R.id.title);
                tempIDs.add(R.id.subtitle);
                tempIDs.add(R.id.title2);
                tempIDs.add(R.id.subtitle2);
                tempIDs.add(R.id.title3);
                tempIDs.add(R.id.subtitle3);
                break;
        }

        for (JSONObject jobj : data) {
            HashMap<String, Object> hm = new HashMap<String, Object>();
            for (String s : tempField) {
                try {
                    // The node attribute named after a field gives the JSON key to read: with
                    // title="name", a row {"name":"Pump"} yields title "Pump". A field with no
                    // attribute gets "", and a missing JSON key throws, is caught and leaves that
                    // field out of the row.
                    hm.put(s, Attributes.containsKey(s) ? jobj.get(Attributes.get(s)) : "");
                } catch (Exception e) {
                }
            }
            list.add(hm);
        }

        // Sized exactly to tempField, so toArray fills and returns this same array.
        String[] fields = new String[tempField.size()];
        int[] ids = new int[tempIDs.size()];
        // SimpleAdapter takes a primitive int array, so the boxed IDs are copied one by one.
        for (int i = 0; i < tempIDs.size(); i++) {
            ids[i] = tempIDs.get(i);
        }

        SimpleAdapter adapter = new SimpleAdapter(
                analyzer.getContext(), list, tempLayout, tempField.toArray(fields), ids);
        listView.setAdapter(adapter);
    }
}
