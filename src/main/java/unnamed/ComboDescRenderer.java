/*
 * List cell renderer that keeps the default look, but for ComboItem values shows their combo
 * description instead of the toString text.
 */
package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class ComboDescRenderer extends DefaultListCellRenderer {
	public ComboDescRenderer() {
	}

	public Component getListCellRendererComponent(JList list, Object value,
			int index, boolean isSelected, boolean cellHasFocus) {
		super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
		if (value instanceof ComboItem)
			setText(((ComboItem) value).getComboDesc());

		return this;
	}
}
