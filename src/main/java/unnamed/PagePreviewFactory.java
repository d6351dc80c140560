/*
 * Builds the print preview: the action opens a dialog that puts one drawn page of the target in a
 * scroll pane above a Close button. The page computes its layout again on every paint, as a list
 * of cells: the header line, the target's field layouts carried over from their screen positions
 * and wrapped at the right margin, then the table's heading and rows in equal-width columns. Each
 * cell is drawn in its own font, clipped to its width.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.table.TableModel;

/**
 * The print preview, registered as PROP_PRNTPRVFCD: its action shows the target as a page, with
 * the header text, the header fields where their layouts place them, and the table.
 */
public class PagePreviewFactory extends PrintPreviewFactory
{
    public boolean isApplicable() {
        return true;
    }

    /**
     * Each use makes a new dialog over the captured context and target.
     */
    public AbstractAction createAction(final AppContext v, final PreviewTarget p) {
        return new AbstractAction(AppContext.getString("button.13")) {
            public void actionPerformed(ActionEvent ev) {
                new PreviewDialog(v, p).show();
            }
        };
    }

    /** A page of the target, drawn at 72 dots an inch on A4 paper. */
    public static class PreviewPage extends JComponent
    {
        /**
         * 595 by 842 points is A4 at 72 dots an inch; the margin of 36 is half an inch, and LINE
         * is the height of one text line.
         */
        static final int WIDTH = 595;
        static final int HEIGHT = 842;
        static final int MARGIN = 36;
        static final int LINE = 14;
        static final Font PLAIN = new Font("SansSerif", Font.PLAIN, 9);
        static final Font BOLD = PLAIN.deriveFont(Font.BOLD);
        private final PreviewTarget target;

        public PreviewPage(PreviewTarget target) {
            this.target = target;
            setPreferredSize(new Dimension(WIDTH, HEIGHT));
        }

        /** A text of the page, where it stands: left x and baseline y, and its alignment's width. */
        static class Cell
        {
            final String text;
            final int x;
            final int y;
            final int width;
            final int align;
            final boolean bold;

            Cell(String text, int x, int y, int width, int align, boolean bold) {
                // A null text becomes empty so that measuring and drawing it never see null.
                this.text = text == null ? "" : text;
                this.x = x;
                this.y = y;
                this.width = width;
                this.align = align;
                this.bold = bold;
            }
        }

        /** The texts of the page: the header, the fields, then the table's heading and rows. */
        List<Cell> layoutPage() {
            List<Cell> cells = new ArrayList<Cell>();
            // The header's baseline sits one line below the top margin: 36 + 14 = 50.
            int y = MARGIN + LINE;
            cells.add(new Cell(target.getHeaderText(), MARGIN, y, WIDTH - 2 * MARGIN, JLabel.LEFT, true));
            y += LINE;
            int fieldsBottom = y;
            // The fields follow each other as on screen, each at least as wide as its text on the
            // page; one that would pass the right margin starts a new line.
            FieldLayout previous = null;
            int x = 0;
            int wrapped = 0;
            for (FieldLayout field : target.getFieldLayouts()) {
                String text = field.getText() == null ? "" : field.getText();
                // The 4 extra dots match the padding that painting trims from each cell's right
                // edge.
                int width = Math.max(field.getWidth(), getFontMetrics(field.isLabel() ? BOLD : PLAIN).stringWidth(text) + 4);
                if (previous == null || field.getY() != previous.getY()) {
                    x = field.getX();
                } else {
                    // On the same screen row the screen gap is kept; for example, a previous field
                    // at x 10 and width 50 followed by one at x 80 adds a gap of 20, and
                    // overlapping fields add none.
                    x += Math.max(0, field.getX() - previous.getX() - previous.getWidth());
                }
                // The text width is 595 - 72 = 523; a field at x 500 and width 40 ends at 540, so
                // it starts a new line. A field already at x 0 is never wrapped, even when wider
                // than the page. Each wrap also moves down every later field.
                if (x > 0 && x + width > WIDTH - 2 * MARGIN) {
                    x = 0;
                    wrapped += LINE;
                }
                // The baseline sits at the field's bottom edge on screen, shifted below the header
                // and any wrapped lines.
                int baseline = y + wrapped + field.getY() + field.getHeight();
                cells.add(new Cell(text, MARGIN + x, baseline, width, field.getAlign(), field.isLabel()));
                fieldsBottom = Math.max(fieldsBottom, baseline);
                previous = field;
                x += width;
            }
            // The table starts two lines below the lowest field baseline.
            y = fieldsBottom + 2 * LINE;
            TableModel table = target.getTableModel();
            // Math.max stops a table with no columns from dividing by zero; four columns get 523 /
            // 4 = 130 dots each.
            int columnWidth = (WIDTH - 2 * MARGIN) / Math.max(1, table.getColumnCount());
            for (int column = 0; column < table.getColumnCount(); column++) {
                cells.add(new Cell(table.getColumnName(column), MARGIN + column * columnWidth, y, columnWidth,
                        JLabel.LEFT, true));
            }
            for (int row = 0; row < table.getRowCount(); row++) {
                y += LINE;
                for (int column = 0; column < table.getColumnCount(); column++) {
                    Object value = table.getValueAt(row, column);
                    cells.add(new Cell(value == null ? "" : value.toString(), MARGIN + column * columnWidth, y,
                            columnWidth, JLabel.LEFT, false));
                }
            }
            return cells;
        }

        public void paintComponent(Graphics g) {
            g.setColor(Color.white);
            g.fillRect(0, 0, WIDTH, HEIGHT);
            g.setColor(Color.black);
            for (Cell cell : layoutPage()) {
                g.setFont(cell.bold ? BOLD : PLAIN);
                FontMetrics metrics = g.getFontMetrics();
                int x = cell.x;
                if (cell.align == JLabel.RIGHT) {
                    // Right-aligned text ends 4 dots before the cell's right edge; every other
                    // alignment is drawn from the cell's left.
                    x += cell.width - 4 - metrics.stringWidth(cell.text);
                }
                // The clip goes on a copy, so it never carries over to later cells, and the copy
                // is disposed after each draw.
                Graphics clipped = g.create();
                // The clip runs from one line above the baseline to 4 below it, so text that is
                // too long is cut off and does not spill into the next cell.
                clipped.clipRect(cell.x, cell.y - LINE, cell.width - 4, LINE + 4);
                clipped.drawString(cell.text, x, cell.y);
                clipped.dispose();
            }
        }
    }

    /** The preview window, with the page and a Close button. */
    public static class PreviewDialog extends BaseDialog
    {
        public PreviewDialog(AppContext app, PreviewTarget target) {
            super(app, (Frame) app.get("PROP_FRM_AF"), AppContext.getString("button.13"));
            fixedSize = false;
            JScrollPane page = new JScrollPane(new PreviewPage(target));
            // The extra 30 dots of width leave room for the vertical scroll bar beside the page.
            page.setPreferredSize(new Dimension(PreviewPage.WIDTH + 30, 600));
            getContentPane().add(page, BorderLayout.CENTER);
            JButton close = app.createButton(4);
            close.addActionListener(closeListener);
            buttonPanel.add(close);
            getContentPane().add(buttonPanel, BorderLayout.SOUTH);
        }
    }
}
