/*
 * Runs a wizard that loads a file through a FileDataLoader and FileImporter, shows a sample of the
 * parsed rows, and lets the user map each field of an ImportSpec to a file column before
 * importing. The first page is a table page and each spec field gets its own ColumnPage;
 * rowIndexes ties pages to field indexes. Property events from the spec's bus and from the sample
 * panel keep the sample and the current column page in step. finish imports the parsed rows, then
 * commits the spec and closes the importer only if the import did not throw.
 */
package unnamed;

import java.awt.Color;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JPanel;
import javax.swing.border.EtchedBorder;
import javax.swing.border.TitledBorder;

public class ImportWizardDialog extends WizardDialog implements
		PropertyChangeListener, ReportComponent {
	public final String getTitleKey() {
		return this.titleKey;
	}

	public String titleKey = "app.10";
	public String key;

	public final static Color GREEN = new Color(100, 180, 100);

	public final static Color GREY = new Color(220, 220, 220);

	private FileDataLoader fileData;

	private FileImporter importer;

	private ImportSpec importSpec;

	private ArrayList parsedData;

	private WizardPage table;

	private SampleFilePanel sampleFilePanel;

	private JPanel sampleHolder = new JPanel();

	private ArrayList results;

	private int[] rowIndexes;

	public ImportWizardDialog(ImportSource importSource, ImportSpec importSpec,
			String fileName, AppContext context, Frame frame, String propKey)
			throws IOException {
		super(context, frame);
		this.importSpec = importSpec;
		this.key = propKey;

		// The spec's bus reports BEAN_IOP_FCP here, which propertyChange passes on to the sample
		// panel as a column change.
		importSpec.getPropertyBus().addListener(
				"BEAN_IOP_FCP", this);

		fileData = new FileDataLoader(fileName);
		importer = new FileImporter(importSource, context, propKey);

		// one table page plus one page per field
		pageCount = 1 + importSpec.getFields().length;
		startPage = 1;

		initPages();
		pack();

		// sampleFilePanel must exist before this call; buildSamplePanel creates it while
		// parsedData is still null, and loadData supplies the parsed rows.
		loadData();
	}

	public void refresh() {
		super.refresh();
		// Reapplies the stored settings to this dialog after the base refresh.
		app.applyTo(this, settings);
	}

	public void propertyChange(PropertyChangeEvent e) {
		if (e.getPropertyName() == "BEAN_IOP_FCP") {
			// The event's old and new values are cast to Integer and passed to the sample panel,
			// then the sample is repainted.
			sampleFilePanel.columnChanged((Integer) e.getOldValue(),
					(Integer) e.getNewValue());
			repaintSample();
		} else if (e.getPropertyName() == "BEAN_IFTP_CS") {
			// -1 means the current page shows no field, such as the table page, so the sample's
			// column selection is ignored there.
			if (selectedRow() == -1) {
				return;
			}

			JPanel panel = (JPanel) getCurrentPage();
			if (panel instanceof ColumnPage) {
				((ColumnPage) panel).setSelection(((Integer) e.getNewValue())
						.intValue());
			}
		}
	}

	public void onPageChanged() {
		super.onPageChanged();
		repaintSample();

		if (getCurrentPage() instanceof ColumnPage) {
			((ColumnPage) getCurrentPage()).reset();
		}
	}

	public boolean validateInput() {
		if (super.validateInput()) {
			// Builds one value per spec field from the first parsed row through the column map;
			// fields mapped to -1 stay null and a failed lookup, such as a column past the row's
			// end or no rows at all, becomes an empty string. E.g. columnMap {2, -1} with first
			// row [a, b, c] gives {c, null}.
			String[] fieldValues = new String[importSpec.getFields().length];
			int[] columnMap = importSpec.getColumnMap();
			for (int i = 0; i < fieldValues.length; i++) {
				if (columnMap[i] != -1) {
					try {
						fieldValues[i] = (String) ((ArrayList) parsedData
								.get(0)).get(columnMap[i]);
					} catch (Exception ex) {
						fieldValues[i] = "";
					}
				}
			}

			ArrayList errors = importSpec.validate(fieldValues);
			// Any error group blocks the step and shows every message.
			if (errors.size() != 0) {
				showErrors(errors);
				return false;
			}

			return true;
		}
		return false;
	}

	private void showErrors(ArrayList errors) {
		StringBuffer buff = new StringBuffer("");
		int len = 0;
		for (int iter = 0; iter < errors.size(); iter++) {
			ErrorGroup errorGroup = (ErrorGroup) errors.get(iter);
			ArrayList groupErrors = errorGroup.getErrors();
			// len counts messages across all groups and puts one space between them; e.g. groups
			// holding 1 and 2 messages give len 3 and "m1 m2 m3".
			for (int iter2 = 0; iter2 < groupErrors.size(); iter2++) {
				if (len++ > 0)
					buff.append(' ');
				buff.append((String) groupErrors.get(iter2));
			}
		}
		// The message count is passed with the singular and plural phrases to build the problem
		// wording.
		String msg = TextUtil.pluralInt("a problem", "problems", len, 1);
		showError(app.formatText(titleKey, "error.prevent.load", new String[] {
				msg, buff.toString() }));
	}

	public void loadData() throws IOException {
		parsedData = fileData.parse(importer);
		// Column pages are refreshed only when the file's headers match the spec; the sample panel
		// receives the rows either way.
		if (importSpec.matchesHeaders(fileData.getHeaders())) {
			// the file headers match the spec, so refresh the column pages
			for (int i = 0; i < pages.length; i++) {
				if (pages[i] instanceof ColumnPage) {
					pages[i].refresh();
				}
			}
		}
		sampleFilePanel.setParsedData(parsedData);
	}

	public void buildPages() {
		pageTitle = "Import " + importSpec.getName();

		buildSamplePanel();

		mainPanel.add(sampleHolder);

		// One slot per page plus one extra, all -1 at first; slot k then holds the field index
		// shown by pages[k]. With 3 fields and 4 pages this gives {-1, 0, 1, 2, -1}.
		rowIndexes = new int[pages.length + 1];
		for (int iter = 0; iter < rowIndexes.length; iter++) {
			rowIndexes[iter] = -1;
		}

		// first page is table
		table = new WizardPage(this, importer);
		pages[0] = table;

		// the rest are by column
		int offset = 1;
		for (int iter = 0; iter < importSpec.getFields().length; iter++) {
			pages[iter + offset] = new ColumnPage(this, iter, importSpec);
			rowIndexes[iter + offset] = iter;
		}
	}

	private void buildSamplePanel() {
		sampleFilePanel = new SampleFilePanel(app, parsedData, this, importSpec);
		sampleHolder.add(sampleFilePanel);
		sampleHolder.setBorder(new TitledBorder(new EtchedBorder(
				EtchedBorder.LOWERED), "File Sample"));
		sampleFilePanel.addPropertyChangeListener("BEAN_IFTP_CS",
				this);
	}

	private void repaintSample() {
		sampleHolder.repaint();
	}

	/**
	 * Returns the field index shown on the current page, or -1
	 */
	public int selectedRow() {
		// Reads the rowIndexes slot at currentPage - 1; a -1 result is what lets propertyChange
		// skip non-field pages.
		return rowIndexes[currentPage - 1];
	}

	public FileDataLoader getFileData() {
		return fileData;
	}

	public ArrayList getParsedData() {
		return parsedData;
	}

	public ArrayList getResults() {
		return results;
	}

	public void finish() {
		// Nothing is imported until data has been parsed and a spec is set.
		if (parsedData == null || importSpec == null) {
			return;
		}

		try {
			// The loader is reset before the spec imports the rows with the loader's settings.
			fileData.reset();
			results = importSpec.importData(parsedData, fileData.getSettings());
			super.finish();
		} catch (StringArrayValue e) {
			results = null;
			showError(app.formatText(titleKey, "error.failed.load",
					new String[] { e.getMessage() }));
			repaint();
			return;
		}
		// Reached only after a successful import and super.finish.
		importSpec.commit();
		importer.close();
	}

	public void cancel() {
		// Only posts the cancel text under titleKey as status; no other step happens here.
		setStatus(AppContext.getText(titleKey, "cancel.txt"));
	}

	public SampleFilePanel getSampleFilePanel() {
		return sampleFilePanel;
	}

	// ReportComponent
	public String getDisplayName() {
		return this.app.getLabel(getTitleKey());
	}

	public boolean isAvailable() {
		return this.app.isEnabled(getTitleKey());
	}

	public java.lang.Boolean getIcon() {
		return Flags.ENABLED;
	}
}
