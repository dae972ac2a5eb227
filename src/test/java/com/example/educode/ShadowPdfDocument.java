/*
 * Replaces Android's PdfDocument under Robolectric with a version that draws each page onto a real
 * bitmap and writes the bitmaps as a minimal PDF. startPage makes the bitmap and a Page whose
 * Canvas draws on it. finishPage adds that bitmap to this document's list, and writeTo turns the
 * list into objects, an xref table and a trailer. finishPage adds whichever bitmap was created
 * last, so each page is finished before the next startPage.
 */
package com.example.educode;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.pdf.PdfDocument;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.DeflaterOutputStream;

/**
 * The host's PdfDocument, which Robolectric lacks: each page is a real Canvas over a bitmap, and
 * the document is written as a PDF with one image per page.
 */
@Implements(PdfDocument.class)
public class ShadowPdfDocument {
    /**
     * This field is static and package-visible, so it holds the most recently started page across
     * all documents.
     */
    static Bitmap lastPage;

    private final List<Bitmap> pages = new ArrayList<>();

    @Implementation
    protected void __constructor__() {
    }

    @Implementation
    protected PdfDocument.Page startPage(PdfDocument.PageInfo info) throws Exception {
        lastPage = Bitmap.createBitmap(info.getPageWidth(), info.getPageHeight(), Bitmap.Config.ARGB_8888);
        // Page's constructor is not public, so it is found by its (Canvas, PageInfo) signature and
        // made accessible.
        Constructor<PdfDocument.Page> page = PdfDocument.Page.class.getDeclaredConstructor(Canvas.class, PdfDocument.PageInfo.class);
        page.setAccessible(true);
        return page.newInstance(new Canvas(lastPage), info);
    }

    @Implementation
    protected void finishPage(PdfDocument.Page page) {
        pages.add(lastPage);
    }

    @Implementation
    protected void writeTo(OutputStream out) throws IOException {
        ByteArrayOutputStream pdf = new ByteArrayOutputStream();
        pdf.write("%PDF-1.4\n".getBytes(StandardCharsets.US_ASCII));
        List<Integer> offsets = new ArrayList<>();
        StringBuilder kids = new StringBuilder();
        for (int i = 0; i < pages.size(); i++) {
            // Objects 1 and 2 are the catalog and page tree, and each page then takes three
            // numbers: page, contents, image. So page i is object 3 + 3i, and two pages give kids
            // 3 0 R 6 0 R, with the second page's contents and image as objects 7 and 8.
            kids.append(3 + 3 * i).append(" 0 R ");
        }
        write(pdf, offsets, "<< /Type /Catalog /Pages 2 0 R >>", null);
        write(pdf, offsets, "<< /Type /Pages /Kids [" + kids + "] /Count " + pages.size() + " >>", null);
        for (int i = 0; i < pages.size(); i++) {
            Bitmap page = pages.get(i);
            int w = page.getWidth();
            int h = page.getHeight();
            write(pdf, offsets, "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 " + w + " " + h + "] /Contents "
                    + (4 + 3 * i) + " 0 R /Resources << /XObject << /Im " + (5 + 3 * i) + " 0 R >> >> >>", null);
            // Image space is the unit square, so this cm matrix stretches the image to w by h,
            // filling the MediaBox.
            byte[] draw = ("q " + w + " 0 0 " + h + " 0 0 cm /Im Do Q").getBytes(StandardCharsets.US_ASCII);
            write(pdf, offsets, "<< /Length " + draw.length + " >>", draw);
            int[] pixels = new int[w * h];
            page.getPixels(pixels, 0, w, 0, 0, w, h);
            ByteArrayOutputStream rgb = new ByteArrayOutputStream();
            try (DeflaterOutputStream deflate = new DeflaterOutputStream(rgb)) {
                for (int pixel : pixels) {
                    // Each ARGB int yields its red, green and blue bytes in that order, with alpha
                    // dropped, to match DeviceRGB at 8 bits per component.
                    deflate.write(new byte[]{(byte) (pixel >> 16), (byte) (pixel >> 8), (byte) pixel});
                }
            }
            // The deflater was closed above, which finishes the compressed data, so rgb.size() is
            // the full length this dictionary declares.
            write(pdf, offsets, "<< /Type /XObject /Subtype /Image /Width " + w + " /Height " + h
                    + " /ColorSpace /DeviceRGB /BitsPerComponent 8 /Filter /FlateDecode /Length " + rgb.size() + " >>", rgb.toByteArray());
        }
        int xref = pdf.size();
        // Entry 0 is the free list head, followed by one 20-byte line per object in object order.
        // One page gives five objects and a Size of 6.
        StringBuilder tail = new StringBuilder("xref\n0 " + (offsets.size() + 1) + "\n0000000000 65535 f \n");
        for (int offset : offsets) {
            tail.append(String.format("%010d 00000 n \n", offset));
        }
        tail.append("trailer\n<< /Size ").append(offsets.size() + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        pdf.write(tail.toString().getBytes(StandardCharsets.US_ASCII));
        out.write(pdf.toByteArray());
    }

    /** Writes the next object; a stream when it has one. */
    private static void write(ByteArrayOutputStream pdf, List<Integer> offsets, String dictionary, byte[] stream) throws IOException {
        // The offset is taken before the header is written, so it points at "n 0 obj". The object
        // number is the list size after the add, so the first object is 1.
        offsets.add(pdf.size());
        pdf.write((offsets.size() + " 0 obj\n" + dictionary + "\n").getBytes(StandardCharsets.US_ASCII));
        if (stream != null) {
            pdf.write("stream\n".getBytes(StandardCharsets.US_ASCII));
            pdf.write(stream);
            pdf.write("\nendstream\n".getBytes(StandardCharsets.US_ASCII));
        }
        pdf.write("endobj\n".getBytes(StandardCharsets.US_ASCII));
    }

    @Implementation
    protected void close() {
    }
}
