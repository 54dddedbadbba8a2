/*
 * A photo-picker control: a horizontal scrolling row with a fixed add icon at index 0, then one
 * thumbnail per stored photo path. Tapping the icon asks the camera runner for a photo, up to the
 * optional count attribute. Long-pressing a thumbnail confirms and removes it, and tapping opens a
 * large view. FilePath holds the state: getValue joins it with semicolons, and setValue rebuilds
 * both FilePath and the thumbnails from such a string, so each thumbnail's tag stays equal to its
 * list index.
 */
package com.albenex.Analytical.Control;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.albenex.Analytical.Base.BaseControl;
import com.albenex.Analytical.Interface.IAnalyzer;
import com.albenex.Analytical.Interface.ICameraRun;
import com.albenex.Analytical.Interface.IFuncCallback;
import com.albenex.core.ImageLoader.ImageLoader;
import com.albenex.core.MessageWindow;
import com.albenex.core.Task;
import com.albenex.pmcloud.R;

import java.io.File;
import java.util.ArrayList;

import org.w3c.dom.Node;

public class YootPhoto extends BaseControl {
    ImageView image = null;
    @SuppressWarnings("deprecation")
    ImageLoader imageLoader = null;
    private ICameraRun cameraRun;
    LinearLayout imageLayout;
    LinearLayout.LayoutParams ImgLayoutParam;
    /**
     * Paths in display order; index i belongs to the thumbnail tagged i, which is child i+1 of
     * imageLayout.
     */
    private ArrayList<String> FilePath;

    public YootPhoto(IAnalyzer _analyzer, Node _parser, ICameraRun _cameraRun) {
        parser = _parser;
        cameraRun = _cameraRun;
        analyzer = _analyzer;
        imageLayout = new LinearLayout(analyzer.getContext());
        // Shared by the add icon and every thumbnail: 120 by 100 pixels with a 10 pixel left
        // margin.
        ImgLayoutParam = new LinearLayout.LayoutParams(120, 100);
        ImgLayoutParam.setMargins(10, 0, 0, 0);
        FilePath = new ArrayList<>();
        imageLoader = new ImageLoader(analyzer.getContext());
        super.init();
    }

    @Override
    public void addEvent(YootEvent event) {}

    @Override
    public void exec(YootSelfCall call, IFuncCallback callback) {}

    @Override
    public View create() {
        HorizontalScrollView sv = new HorizontalScrollView(analyzer.getContext());
        LinearLayout.LayoutParams LP_SV = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        LP_SV.weight = 1;
        sv.setLayoutParams(LP_SV);

        // row holding the add button and the photos
        imageLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        sv.addView(imageLayout);
        imageLayout.setOrientation(LinearLayout.HORIZONTAL);
        image = new ImageView(analyzer.getContext());
        // The icon is added first, so it is always child 0; setValue's clearing loop relies on
        // this to keep it.
        imageLayout.addView(image);
        image.setImageResource(R.drawable.photo_icon);
        image.setLayoutParams(ImgLayoutParam);
        image.setOnClickListener(new View.OnClickListener() {
            @SuppressWarnings("deprecation")
            @Override
            public void onClick(View v) {
                // The limit applies only when count is set and non-empty. For example, with count
                // 3 and three stored paths, the tip is shown and the camera is not started. count
                // must parse as an integer.
                if (Attributes.get("count") != null && !Attributes.get("count").equals("")) {
                    int Count = Integer.parseInt(Attributes.get("count"));
                    if (FilePath.size() >= Count) {
                        MessageWindow.ShowTip(analyzer.getContext(), "\u7167\u7247\u5df2\u8fbe\u5230\u6700\u5927\u6570\u91cf,\u5982\u679c\u8981\u5220\u9664\u7167\u7247,\u8bf7\u957f\u6309\u7167\u7247\u5220\u9664");
                        return;
                    }
                }

                cameraRun.Run(new ICameraRun.ICameraCallback() {
                    @Override
                    public void Callback(Bitmap bitmap, String Path) {
                        FilePath.add(Path);
                        // The tag is childCount-1, read before the new view is added. With the
                        // icon plus two thumbnails that is 2, the index of the path just appended.
                        addPhoto(bitmap, imageLayout.getChildCount() - 1);
                    }
                });
            }
        });

        String title = Attributes.get("title");
        LinearLayout layout = new LinearLayout(analyzer.getContext());
        initControl(layout);
        LinearLayout.LayoutParams LL_WW = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        layout.setPadding(0, 5, 0, 5);
        layout.setLayoutParams(LL_WW);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        if (title != null && !title.equals("")) {
            YootTitle yootTitle = new YootTitle(analyzer, null);
            View view = yootTitle.create(title);
            layout.addView(view);
        }
        String DefaultValue = Attributes.get("value");
        // Loads the initial value after the icon exists, so the clearing in setValue leaves the
        // icon in place.
        setValue(DefaultValue);
        layout.addView(sv);
        return layout;
    }

    @Override
    public void Save() {
        // Stores the semicolon-joined path string under type "photo".
        analyzer.saveValue(getName(), getValue(), "photo");
    }

    @Override
    public String getValue() {
        // Joins with ';' and no trailing separator: ["a.jpg","b.jpg"] gives "a.jpg;b.jpg", and an
        // empty list gives "".
        String paths = "";
        for (String path : FilePath) {
            if (!paths.equals("")) {
                paths += ";";
            }
            paths += path;
        }
        return paths;
    }

    @Override
    public void setValue(String value) {
        int i = imageLayout.getChildCount();
        // Counts down and stops at 1, so every thumbnail is removed and the add icon at index 0
        // stays.
        for (i = i - 1; i > 0; i--) {
            imageLayout.removeViewAt(i);
        }
        System.gc();
        // Cleared before the empty check, so a null or empty value leaves no photos at all.
        FilePath.clear();
        if (value == null || value.equals(""))
            return;
        String[] ps = value.split(";");
        Bitmap bitmap;
        for (i = 0; i < ps.length; i++) {
            File p = new File(ps[i]);
            // A path that exists locally is decoded directly. Any other path is loaded from
            // Task.GetDataUrl plus the path into a new view. Both branches append the path, so
            // FilePath index i always matches tag i.
            if (p.exists()) {
                FilePath.add(ps[i]);
                bitmap = imageLoader.LoadImage(p);
                addPhoto(bitmap, i);
            } else {
                FilePath.add(ps[i]);
                ImageView iv = new ImageView(analyzer.getContext());
                ImageHandler(iv, i);
                imageLoader.DisplayImage(Task.GetDataUrl + ps[i], iv);
            }
        }
    }

    private void addPhoto(Bitmap img, int i) {
        ImageView image = new ImageView(analyzer.getContext());
        image.setImageBitmap(img);
        ImageHandler(image, i);
    }

    /**
     * Tag i is the view's index into FilePath; both listeners read the index back from the tag.
     */
    private void ImageHandler(ImageView image, final int i) {
        image.setLayoutParams(ImgLayoutParam);
        image.setTag(i);
        imageLayout.addView(image);
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(
                    final View v) {
                MessageWindow.Confirm(analyzer.getContext(), "\u786e\u5b9a\u8981\u5220\u9664\u8fd9\u5f20\u56fe\u7247\u5417", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        String s = v.getTag() == null ? "" : v.getTag().toString();
                        int i = Integer.parseInt(s);
                        // Removing a path shifts the later paths down, so setValue(getValue())
                        // rebuilds every thumbnail with fresh tags. For example, deleting tag 1 of
                        // three leaves two views tagged 0 and 1.
                        FilePath.remove(i);
                        setValue(getValue());
                        MessageWindow.ShowTip(analyzer.getContext(), "\u5220\u9664\u6210\u529f");
                    }
                });
                // Returning true consumes the long press, so the click listener does not also open
                // the large view.
                return true;
            }
        });
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String tag = v.getTag() == null ? "" : v.getTag().toString();
                int i = Integer.parseInt(tag);
                ImageLoader.ShowMaxView(FilePath.get(i), analyzer.getContext());
            }
        });
    }
}
