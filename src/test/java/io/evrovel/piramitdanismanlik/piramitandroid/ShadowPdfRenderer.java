/*
 * Replaces PdfRenderer under Robolectric with a parser for page sizes only. The constructor reads
 * the whole file, finds each page object and records its width and height from a MediaBox. Pages
 * opened later look up their size by index in the renderer's shadow. Rendering and both close
 * methods do nothing, so a bitmap passed to render keeps whatever it held.
 */
package io.evrovel.piramitdanismanlik.piramitandroid;

import static java.nio.charset.StandardCharsets.ISO_8859_1;

import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Test stand-in for the platform's PdfRenderer, which has no implementation on this host: one page
 * per page object of the PDF, each the size of its MediaBox (or the document's first), rendered blank.
 */
@Implements(PdfRenderer.class)
public class ShadowPdfRenderer {

    /**
     * Groups 1 and 2 capture the third and fourth numbers of the box and skip the first two, so [0
     * 0 595 842] yields 595 by 842.
     */
    private static final Pattern BOX = Pattern.compile("/MediaBox\\s*\\[\\s*\\S+\\s+\\S+\\s+([\\d.]+)\\s+([\\d.]+)");
    /**
     * One {width, height} pair per page, in file order, filled only by the constructor.
     */
    private final List<int[]> sizes = new ArrayList<>();
    @RealObject private PdfRenderer real;

    @Implementation
    protected void __constructor__(ParcelFileDescriptor input) throws IOException {
        // ISO-8859-1 maps each byte to one char, so binary streams survive the conversion and the
        // regexes can scan the whole file.
        String pdf = new String(new FileInputStream(input.getFileDescriptor()).readAllBytes(), ISO_8859_1);
        for (String object : pdf.split("endobj")) {
            // Splitting on endobj gives one chunk per object. A chunk counts as a page when /Type
            // /Page is not followed by a lowercase letter, which leaves out /Pages.
            if (!object.matches("(?s).*/Type\\s*/Page(?![a-z]).*")) continue;
            Matcher box = BOX.matcher(object);
            // A page with no box of its own takes the first MediaBox in the whole file. If the
            // file has none, group() throws IllegalStateException.
            if (!box.find()) (box = BOX.matcher(pdf)).find();
            // Sizes are truncated to ints, so 612.5 becomes 612.
            sizes.add(new int[]{(int) Float.parseFloat(box.group(1)), (int) Float.parseFloat(box.group(2))});
        }
    }

    @Implementation
    protected int getPageCount() {
        return sizes.size();
    }

    @Implementation
    protected PdfRenderer.Page openPage(int index) {
        // Builds a real Page through its constructor, which ShadowPage intercepts. The renderer is
        // passed along so the page can reach its size list.
        return ReflectionHelpers.callConstructor(PdfRenderer.Page.class,
                ClassParameter.from(PdfRenderer.class, real), ClassParameter.from(int.class, index));
    }

    @Implementation
    protected void close() {
    }

    @Implements(PdfRenderer.Page.class)
    public static class ShadowPage {
        private int[] size;

        @Implementation
        protected void __constructor__(PdfRenderer renderer, int index) {
            // An index outside the list throws IndexOutOfBoundsException.
            size = ((ShadowPdfRenderer) Shadow.extract(renderer)).sizes.get(index);
        }

        @Implementation
        protected int getWidth() {
            return size[0];
        }

        @Implementation
        protected int getHeight() {
            return size[1];
        }

        @Implementation
        protected void render(android.graphics.Bitmap bitmap, android.graphics.Rect clip,
                              android.graphics.Matrix transform, int mode) {
        }

        @Implementation
        protected void close() {
        }
    }
}
