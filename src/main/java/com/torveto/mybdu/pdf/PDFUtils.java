/*
 * Builds the iText tables and paragraphs that make up a payment receipt: the university header
 * with its logo, address, invoice title, payment number, student and transaction details, an
 * itemized fee list and a total row. Each method returns a fresh element for the caller to add to
 * a document in order; none writes a PDF itself. The two-argument constructor supplies the
 * invoice, stored preferences and date formatting that several builders read. Column ratios are
 * shared between tables so that the blank indent columns and the price and total columns line up.
 */
package com.torveto.mybdu.pdf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.torveto.mybdu.R;
import com.torveto.mybdu.model.InvoiceResponse;
import com.torveto.mybdu.utils.PreferenceData;
import com.torveto.mybdu.utils.Utils;
import com.itextpdf.text.BaseColor;
import com.itextpdf.text.Chunk;
import com.itextpdf.text.Element;
import com.itextpdf.text.Font;
import com.itextpdf.text.Image;
import com.itextpdf.text.PageSize;
import com.itextpdf.text.Paragraph;
import com.itextpdf.text.pdf.PdfPCell;
import com.itextpdf.text.pdf.PdfPTable;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;

public class PDFUtils {
    private Context mContext;
    private InvoiceResponse invoiceResponse;
    private PreferenceData preferenceData;
    private Utils utils;

    /**
     * Only this constructor sets invoiceResponse, preferenceData and utils, which productList,
     * invoiceTitle, studentInfo and paymentNo read; after the no-argument constructor those
     * methods have no data.
     */
    public PDFUtils(Context context, InvoiceResponse invoiceResponse) {
        this.mContext = context;
        this.invoiceResponse = invoiceResponse;
        this.preferenceData = new PreferenceData(mContext);
        this.utils = new Utils(context);
    }

    public PDFUtils() {
    }


    /**
     * Point sizes: 8 for headings and titles, 6 for body cells.
     */
    public static final float HEADER_TEXT_SIZE = 8.0f;
    public static final float NORMAL_TEXT_SIZE = 6.0f;


    //BILL TABLE
    public PdfPTable productList() {
        // Relative widths out of 15: serial 2/15, description 10/15 and price 3/15, so price takes
        // 20% of the row, matching the 3/15 amount column in getTotalAmount.
        float[] columnWidths = {2f, 10f, 3f};
        PdfPTable table = new PdfPTable(columnWidths);
        // Default-cell settings apply only to cells added as plain paragraphs, here the header,
        // serial and price cells; the description cell is its own PdfPCell and sets its alignment
        // itself.
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table.getDefaultCell().setFixedHeight(10f);
        table.setTotalWidth(PageSize.A6.getWidth());
        table.setWidthPercentage(100);
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
        table.addCell(getParagraph("SL No"));
        table.addCell(getParagraph("Item Description"));
        table.addCell(getParagraph("Price (BDT)"));
        // Marks the first row as a header so iText repeats it when the table breaks across pages.
        table.setHeaderRows(1);
        // Row 0 is complete after the three header cells, so its cells can be shaded here.
        PdfPCell[] cells = table.getRow(0).getCells();
        for (int j = 0; j < cells.length; j++) {
            cells[j].setBackgroundColor(BaseColor.GRAY);
        }
        for (int i = 0; i < invoiceResponse.getData().getDetails().size(); i++) {
            String index = String.valueOf(i + 1);
            String itemName = invoiceResponse.getData().getDetails().get(i).getItem_name();
            // Multi-line item names are flattened, e.g. "Tuition\nLab" becomes "Tuition, Lab".
            String itemNames = itemName.replace("\n", ", ");
            // Concatenating with an empty string turns the fee into its string form for the cell.
            String fee = invoiceResponse.getData().getDetails().get(i).getFee() + "";
            table.addCell(getParagraph(index + ". "));
            PdfPCell listCell = new PdfPCell(getParagraph(itemNames));
            listCell.setHorizontalAlignment(Element.ALIGN_LEFT);
            table.addCell(listCell);
            table.addCell(getParagraph(fee));
        }
        return table;
    }


    //Institute name table
    public PdfPTable headerTable() {
        float[] columnWidths = {2f, 10f};
        PdfPTable table = new PdfPTable(columnWidths);
        table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
        Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, HEADER_TEXT_SIZE, Font.BOLD, BaseColor.BLACK);
        Paragraph paragraph = new Paragraph("BANGABANDHU SHEIKH MUJIBUR RAHMAN DIGITAL UNIVERSITY,\nBANGLADESH\n", headerFont);
        PdfPCell cell = new PdfPCell(paragraph);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // createImageCell ignores its argument and always loads the launcher drawable; added
        // through addCell, the image takes the borderless default cell.
        table.addCell(createImageCell(""));
        table.addCell(cell);
        return table;
    }

    //Table for Total Amount
    public PdfPTable getTotalAmount(String totalAmount) {
        // 12:3 out of 15 puts the amount under the 3/15 price column of productList, with the
        // label right-aligned against it.
        float[] columnWidths = {12f, 3f};
        PdfPTable table = new PdfPTable(columnWidths);
        table.getDefaultCell().setFixedHeight(10f);
        table.setTotalWidth(PageSize.A6.getWidth());
        table.setWidthPercentage(100);
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);
        PdfPCell listCell = new PdfPCell(getTotalAmountParagraph("Total Amount"));
        listCell.setHorizontalAlignment(Element.ALIGN_RIGHT);
        table.addCell(listCell);
        PdfPCell listCell2 = new PdfPCell(getTotalAmountParagraph(totalAmount));
        listCell2.setHorizontalAlignment(Element.ALIGN_CENTER);
        table.addCell(listCell2);
        return table;
    }

    public PdfPTable addressCell() {
        float[] columnWidths = {2f, 10f};
        PdfPTable table = new PdfPTable(columnWidths);
        table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
        Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, HEADER_TEXT_SIZE, Font.NORMAL, BaseColor.BLACK);
        Paragraph paragraph = new Paragraph("Kaliakair, Gazipur-1750\n", headerFont);
        PdfPCell cell = new PdfPCell(paragraph);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // The empty first cell leaves the 2/12 logo column blank so the address sits under the
        // university name.
        table.addCell("");
        table.addCell(cell);
        return table;
    }

    public PdfPTable invoiceTitle() {
        float[] columnWidths = {2f, 10f};
        PdfPTable table = new PdfPTable(columnWidths);
        table.getDefaultCell().setBorder(PdfPCell.NO_BORDER);
        Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, HEADER_TEXT_SIZE, Font.BOLD, BaseColor.BLACK);
        Paragraph paragraph = new Paragraph("Title: " + invoiceResponse.getData().getTitle() + "\n\n", headerFont);
        PdfPCell cell = new PdfPCell(paragraph);
        cell.setBorder(PdfPCell.NO_BORDER);
        cell.setVerticalAlignment(Element.ALIGN_MIDDLE);
        // Same blank indent as addressCell, keeping the title aligned with the name above; the two
        // newlines add space after it.
        table.addCell("");
        table.addCell(cell);
        return table;
    }

    //Table for student information
    public PdfPTable studentInfo() {
        List<StudentInfo> studentInfoList = new ArrayList<>();
        StudentInfo transIdInfo = new StudentInfo("Trans ID ", invoiceResponse.getData().getTransaction_id());
        StudentInfo studentIdInfo = new StudentInfo("Student ID.", preferenceData.getStringValue("username"));
        StudentInfo transMethodInfo = new StudentInfo("Trans Method ", invoiceResponse.getData().getPayment_method());
        // The date is shown only when payment_date is non-null and last_payment_date equals the
        // empty string; in every other case the cell is left blank.
        StudentInfo transDateInfo = new StudentInfo("Trans Date ", invoiceResponse.getData().getPayment_date() != null &&
                invoiceResponse.getData().getLast_payment_date().equals("") ? utils.convertTimeStamp(invoiceResponse.getData().getPayment_date()) : "");

        // Order sets the grid: with four columns each row holds two label/value pairs, so row one
        // is Student ID and Trans ID, row two Trans Method and Trans Date.
        studentInfoList.add(studentIdInfo);
        studentInfoList.add(transIdInfo);
        studentInfoList.add(transMethodInfo);
        studentInfoList.add(transDateInfo);
        float[] columnWidths = {4f, 5f, 3f, 5f};

        PdfPTable table = new PdfPTable(columnWidths);
        table.setWidthPercentage(100);
        // These default-cell settings do not reach the PdfPCell objects added below, which keep
        // iText's own cell defaults.
        table.getDefaultCell().setHorizontalAlignment(Element.ALIGN_CENTER);
        table.getDefaultCell().setFixedHeight(20f);
        table.getDefaultCell().setVerticalAlignment(Element.ALIGN_MIDDLE);

        for (int i = 0; i < studentInfoList.size(); i++) {
            PdfPCell listCell = new PdfPCell(getParagraph(studentInfoList.get(i).getLabel()));
            PdfPCell listCell2 = new PdfPCell(getParagraph(studentInfoList.get(i).getValue()));
            table.addCell(listCell);
            table.addCell(listCell2);
        }
        return table;
    }


    // PARAGRAPHS
    public Paragraph getParagraph(String text) {
        // A new 6pt normal Times font in black is built on each call.
        Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, NORMAL_TEXT_SIZE, Font.NORMAL, BaseColor.BLACK);
        return new Paragraph(text, headerFont);
    }

    public Paragraph getTotalAmountParagraph(String text) {
        Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, NORMAL_TEXT_SIZE, Font.BOLD, BaseColor.BLACK);
        return new Paragraph(text, headerFont);
    }


    public Paragraph invoice(String text) {
        Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, HEADER_TEXT_SIZE, Font.UNDERLINE, BaseColor.BLACK);
        // Uppercases the text, e.g. "invoice" becomes "INVOICE", and appends a newline so
        // following content starts on the next line.
        Chunk chunk = new Chunk(text.toUpperCase() + "\n", headerFont);
        Paragraph paragraph = new Paragraph(chunk);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        return paragraph;
    }


     public PdfPTable invoiceTable() {
        List<StudentInfo> studentInfoList = new ArrayList<>();
        // Every value here is a fixed literal, not read from invoiceResponse; the 4:7:4:7 widths
        // again give two pairs per row.
        StudentInfo invoiceNoInfo = new StudentInfo("Invoice No: ", "4637890876");
        StudentInfo transIdInfo = new StudentInfo("Trans ID: ", "4637890876");
        StudentInfo transMethodInfo = new StudentInfo("Trans Method: ", "BDU Pay");
        StudentInfo transDateInfo = new StudentInfo("Trans Date: ", "12 May 2019");

        studentInfoList.add(invoiceNoInfo);
        studentInfoList.add(transIdInfo);
        studentInfoList.add(transMethodInfo);
        studentInfoList.add(transDateInfo);
        float[] columnWidths = {4f, 7f, 4f, 7f};

        PdfPTable table = new PdfPTable(columnWidths);
        table.setWidthPercentage(100);

        for (int i = 0; i < studentInfoList.size(); i++) {
            PdfPCell listCell = new PdfPCell(getParagraph(studentInfoList.get(i).getLabel()));
            PdfPCell listCell2 = new PdfPCell(getParagraph(studentInfoList.get(i).getValue()));
            table.addCell(listCell);
            table.addCell(listCell2);
        }
        return table;
    }


    public Paragraph paymentNo(String text) {
        Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, NORMAL_TEXT_SIZE, Font.NORMAL, BaseColor.BLACK);
        // Produces e.g. "Payment No #123" from "Payment" and invoice number 123, followed by a
        // blank line.
        Chunk chunk = new Chunk(text + " No #" + invoiceResponse.getData().getInvoice_no() + "\n\n", headerFont);
        Paragraph paragraph = new Paragraph(chunk);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        return paragraph;
    }

    /**
     * Fixed literal text, like transMethod and transDay below; none of the three reads the
     * invoice.
     */
    private Paragraph transId() {
        Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, NORMAL_TEXT_SIZE, Font.NORMAL, BaseColor.BLACK);
        Chunk chunk = new Chunk("Trans Id: 4637890876", headerFont);
        Paragraph paragraph = new Paragraph(chunk);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        return paragraph;
    }

    private Paragraph transMethod() {
        Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, NORMAL_TEXT_SIZE, Font.NORMAL, BaseColor.BLACK);
        Chunk chunk = new Chunk("Trans Method: BDU Pay", headerFont);
        Paragraph paragraph = new Paragraph(chunk);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        return paragraph;
    }

    private Paragraph transDay() {
        Font headerFont = new Font(Font.FontFamily.TIMES_ROMAN, NORMAL_TEXT_SIZE, Font.NORMAL, BaseColor.BLACK);
        Chunk chunk = new Chunk("Trans Date: 12 May 2019 \n\n", headerFont);
        Paragraph paragraph = new Paragraph(chunk);
        paragraph.setAlignment(Element.ALIGN_CENTER);
        return paragraph;
    }

    /**
     * Converts the launcher drawable to PNG bytes, where the quality value 100 has no effect,
     * because iText's Image is built from encoded bytes rather than an Android Bitmap.
     */
    public Image createImageCell(String path) {
        Image image = null;
        try {
            Bitmap bitmap = ((BitmapDrawable) mContext.getResources().getDrawable(R.drawable.ic_launcher_web)).getBitmap();
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            byte[] bitmapData = stream.toByteArray();
            image = Image.getInstance(bitmapData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return image;
    }
}
