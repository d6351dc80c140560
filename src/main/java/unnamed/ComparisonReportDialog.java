/*
 * Base dialog for comparison reports: subclasses supply fillReport and getReportTitle and may
 * supply a table or header through createTable and createFooter. Each show runs fillReport,
 * rebuilds the center ComparisonPanel from the context data and packs the dialog, so the panel
 * reflects the data at that moment. As a PreviewTarget it describes the header as four
 * FieldLayouts and exposes the table's model, both read from the panel and so usable only after
 * the first show. The button row holds a close button wired to closeListener.
 */
package unnamed;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.table.TableModel;

public abstract class ComparisonReportDialog extends BaseDialog
                                  implements PreviewTarget {

    public JPanel buttonPanel = new JPanel();
    public ComparisonPanel panel;
    public JPanel centerPanel;

    public ComparisonData context;
    private String reportKey;
    public String title = "COMPARISON REPORT";

    public ComparisonReportDialog( AppContext app, Frame frame,
                           ComparisonData context, String reportKey,
                           String title ) {

        super( app, frame, reportKey );
        this.context = context;
        this.reportKey = reportKey;
        this.title = title;
        // Resizing is switched off both on the window and in the inherited resizable field.
        this.setResizable( false );
        this.resizable = false;

        // centerPanel must exist before it is added to the content pane below; createButtons
        // replaces the initial buttonPanel.
        createCenterPanel();
        createButtons();
        getContentPane().setLayout( new BorderLayout() );
        getContentPane().add( centerPanel, BorderLayout.CENTER );
        getContentPane().add( buttonPanel, BorderLayout.SOUTH );
    }

    public abstract String getReportTitle();

    public void show() {
        // fillReport runs first so the panel rebuilt next sees the filled data.
        fillReport();
        refreshPanel();
        super.show();
    }

    /**
     * Creates a panel for the center
     * of the panel.
     *
     */
    public void createCenterPanel() {
        centerPanel = new JPanel( new BorderLayout() );
    }

    /**
     * Refreshes the panel in the center
     * of the panel.
     *
     */
    public void refreshPanel() {
        centerPanel.removeAll();
        // The value of createFooter becomes the panel's header; when it or createTable returns
        // null, as the defaults here do, ComparisonPanel builds its own component.
        panel = new ComparisonPanel( app, this, context, createTable(), createFooter(), getReportTitle() );
        panel.getHeader().refresh();

        centerPanel.add( panel, BorderLayout.CENTER );
        // pack sizes the non-resizable dialog to fit the newly built panel.
        pack();
        centerPanel.repaint();
    }

    public ComparisonTable createTable() {
        return null;
    }
    public ComparisonHeader createFooter() {
        return null;
    }

    public void setHeading( String title ) {
        this.title = title;
        // Before the first show there is no panel, so the heading is only stored until
        // refreshPanel runs.
        if ( panel != null && (panel.getHeader() != null) )
            panel.getHeader().refresh();
    }

    public String getHeading() { return title; }

    public void closeDialog() {
        hide();
    }
    /**
     * Creates a set of buttons for this panel.
     *
     */
    public void createButtons() {

        // A single-row grid with 5-pixel gaps holds the buttons, centred by the flow layout of
        // buttonPanel.
        JPanel inner = new JPanel( new GridLayout(1, 1, 5, 5 ) );

        PrintPreviewFactory.addPrintPreviewButton(app, this, inner);
        // add buttons
        JButton button = app.getButton( 4 );

        // Button 4 from the application context closes the dialog through closeListener.
        button.addActionListener( closeListener );
        inner.add( button );
        app.addPanel( this,  inner );

        buttonPanel = new JPanel( new FlowLayout( FlowLayout.CENTER ) );
        buttonPanel.add( inner );
    }
    public abstract void fillReport();

     public Object createInstance() {
        // the class is loaded by name at runtime
        try {
             // Loads the class by name through reflection; any failure is rethrown wrapped in
             // AppException.
             Class cl = Class.forName( "ur" );
             return cl.newInstance();
        } catch( Exception ex ) {
            throw AppException.wrap( "CD gPPM", ex );
        }
    }

    public boolean isVisibleArea() {
        // Always true here, which makes isPreviewable true as well.
        return true;
    }
    public boolean isPreviewable() {
        return isVisibleArea();
    }
    public String getHeaderText() {
        return getTitle();
    }
    public FieldLayout[] getFieldLayouts() {
        return getColumns();
    }
    /** The bundle of the report's texts. */
    public String getResourceKey() {
        return reportKey;
    }
    /** Called when the report is opened. */
    public void onOpen() {
    }
    /** Updates the heading from the report's data. */
    public void updateHeader() {
    }
    /** The same as setHeading. */
    public void setHeaderText( String title ) {
        setHeading( title );
    }
    public int getIndex() {
        return 1;
    }
    public Object getSelf() {
        return this;
    }
    public FieldLayout[] getColumns() {
        // Needs panel, which exists only after refreshPanel has run.
        ComparisonHeader header = panel.getHeader();

        FieldLayout[] layouts = new FieldLayout[4];
        int i = 0;
        // Four cells on one 12-pixel row, each two pixels wider than its component: title label,
        // title, value label, value, with a 10-pixel gap before each value cell. E.g. component
        // widths 60, 100 and 40 give cells at x 0, 72, 174 and 226.
        layouts[i]   = new FieldLayout( header.getTitleLabel().getText(), true, 0, 0, header.getTitleLabel().getWidth() + 2, 12, JLabel.RIGHT );
        layouts[++i] = new FieldLayout( header.getTitle(), false, layouts[i-1].getX() + layouts[i-1].getWidth() + 10, 0, header.getTitleField().getWidth() + 2, 12, JLabel.LEFT );
        layouts[++i] = new FieldLayout( header.getValueLabel().getText(), true, layouts[i-1].getX() + layouts[i-1].getWidth(), 0, header.getValueLabel().getWidth() + 2, 12, JLabel.RIGHT );
        layouts[++i] = new FieldLayout( header.getValue(), false, layouts[i-1].getX() + layouts[i-1].getWidth() + 10, 0, header.getValueField().getWidth() + 2, 12, JLabel.LEFT );
        return layouts;
    }
    public TableModel getTableModel() {
        if ( panel.getTable() != null ) {
            return panel.getTable().getTable().getModel();
        } else {
            throw new RuntimeException( "CD.gTM pnl Unkonwn Type" );
        }
    }
    public String getReportKey() {
        return reportKey;
    }
}
