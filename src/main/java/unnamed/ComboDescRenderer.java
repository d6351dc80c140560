package unnamed;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JList;

public class ComboDescRenderer extends DefaultListCellRenderer {
	public ComboDescRenderer() {
	}

	public Component getListCellRendererComponent(JList jlist, Object obj,
			int i, boolean flag, boolean flag1) {
		super.getListCellRendererComponent(jlist, obj, i, flag, flag1);
		// ComboItem values show their combo description. Any other value keeps the default text.
		if (obj instanceof ComboItem)
			setText(((ComboItem) obj).getComboDesc());
		return this;
	}
}
