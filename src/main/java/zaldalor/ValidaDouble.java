/*
 * On losing focus, ValidaDouble parses a TextField's text with Double.valueOf and, on failure,
 * reclaims focus and selects the text. It must only be added to TextFields, because it casts the
 * component.
 */
package zaldalor;

import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * A field left with text that is not a number gets the focus back, with its text selected.
 */
public class ValidaDouble extends FocusAdapter {
//---------------------------------------------------------------------
  public void focusLost(FocusEvent e) {
    TextField texto=(TextField)e.getComponent();
    try {
      Double.valueOf(texto.getText());
    } catch(NumberFormatException ex) {
      texto.requestFocus();
      texto.selectAll();
    }
  }
}
