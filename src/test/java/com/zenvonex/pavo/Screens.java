package com.zenvonex.pavo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** What a screen shows: its texts and images as lines, and a screenshot (with @GraphicsMode(NATIVE)). */
public final class Screens {
    private Screens() {
    }

    /** One line per shown TextView or ImageView: "TextView#tv_title: 首页". */
    public static List<String> describe(View root) {
        List<String> out = new ArrayList<>();
        describe(root, out);
        return out;
    }

    /** The shown texts of a view tree, in layout order. */
    public static String texts(View root) {
        StringBuilder b = new StringBuilder();
        for (String line : describe(root)) {
            if (line.contains(": ")) {
                b.append(line.substring(line.indexOf(": ") + 2)).append('\n');
            }
        }
        return b.toString();
    }

    private static void describe(View v, List<String> out) {
        if (!v.isShown()) {
            return;
        }
        String id = "";
        if (v.getId() != View.NO_ID) {
            try {
                String name = v.getResources().getResourceName(v.getId());
                id = "#" + name.substring(name.indexOf('/') + 1);
            } catch (android.content.res.Resources.NotFoundException e) {
                id = "#0x" + Integer.toHexString(v.getId());
            }
        }
        if (v instanceof TextView) {
            out.add(v.getClass().getSimpleName() + id + ": " + ((TextView) v).getText());
        } else if (v instanceof ImageView) {
            out.add(v.getClass().getSimpleName() + id + " " + v.getWidth() + "x" + v.getHeight());
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                describe(g.getChildAt(i), out);
            }
        }
    }

    /** Draws the view into a PNG file. */
    public static void capture(View view, File png) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        png.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
