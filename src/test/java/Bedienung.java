import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.concurrent.CompletableFuture;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;

/** Bedient einen echten Rechner wie sein Benutzer: Tasten, Menues, Dialoge. */
public abstract class Bedienung {

    Rechner r;

    @Before
    public void starten() {
        r = new Rechner();
    }

    @After
    public void schliessen() {
        r.dispose();
    }

    void tippen(String s) throws Exception {
        for (char c : s.toCharArray()) taste(KeyEvent.VK_UNDEFINED, c);
    }

    /** Tasten und Klicks laufen im Event-Thread, wie beim Benutzer. */
    void taste(int code, char c) throws Exception {
        SwingUtilities.invokeAndWait(() -> {
            r.keyPressed(new KeyEvent(r.eingabe, KeyEvent.KEY_PRESSED, 0, 0, code, c));
            if (c != KeyEvent.CHAR_UNDEFINED) {
                r.keyTyped(new KeyEvent(r.eingabe, KeyEvent.KEY_TYPED, 0, 0, KeyEvent.VK_UNDEFINED, c));
            }
        });
    }

    /** Klickt den Menuepunkt aus diesem Feld des Rechners. */
    void klick(String name) throws Exception {
        SwingUtilities.invokeAndWait(((JMenuItem)feld(name))::doClick);
    }

    Object feld(String name) throws Exception {
        Field f = Rechner.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(r);
    }

    TE te() throws Exception {
        return (TE)feld("te");
    }

    /** Die Bemerkung, wie die Ausgabe sie zeichnet. */
    String bemerkung() throws Exception {
        SwingUtilities.invokeAndWait(() -> r.ausgabe.paint(
            new BufferedImage(900, 200, BufferedImage.TYPE_INT_RGB).getGraphics()));
        return (String)feld("kommentar");
    }

    /** Ergebnis oder Loesungsmenge in der Form des LaTeX-Exports, dann die Bemerkung. */
    String rechnen(String s) throws Exception {
        klick("miNeu");
        tippen(s);
        String b = " " + bemerkung();
        if (te().runtime != 2000) return "?" + b;
        Method m = Rechner.class.getDeclaredMethod("toLatex", Value.class);
        m.setAccessible(true);
        if (te() instanceof Term) return m.invoke(r, te().value) + b;
        ValueSet l = ((Equation)te()).solution;
        String e = "";
        for (Value v : l) e += (e.isEmpty() ? "" : "; ") + m.invoke(r, v);
        return (l instanceof DefSet ? "D" : "{" + e + "}") + b;
    }

    /** Prueft Paare aus Eingabe und erwartetem Ergebnis mit Bemerkung. */
    void pruefen(String... f) throws Exception {
        for (int i = 0; i < f.length; i += 2) assertEquals(f[i], f[i + 1], rechnen(f[i]));
    }

    /**
     * Beantwortet den naechsten modalen Dialog: der Dateiauswahl mit der Datei antwort (liefert
     * deren Filter), einer Meldung oder Frage mit dem Text antwort (liefert Titel und Meldung);
     * null, wenn binnen 10 s keiner kommt.
     */
    CompletableFuture<Object> antworten(Object antwort) {
        return CompletableFuture.supplyAsync(() -> {
            Object[] e = {null};
            try {
                for (int i = 0; e[0] == null && i < 500; i++) {
                    Thread.sleep(20);
                    SwingUtilities.invokeAndWait(() -> e[0] = beantworten(antwort));
                }
            } catch (Exception x) {
                throw new RuntimeException(x);
            }
            return e[0];
        });
    }

    static Object beantworten(Object antwort) {
        for (Window w : Window.getWindows()) {
            JFileChooser fc = suche(w, JFileChooser.class);
            JOptionPane op = suche(w, JOptionPane.class);
            if (!w.isShowing()) continue;
            if (fc != null) {
                fc.setSelectedFile((File)antwort);
                fc.approveSelection();
                return fc.getFileFilter();
            }
            if (op != null) {
                op.setInputValue(antwort);
                op.setValue(JOptionPane.YES_OPTION);
                return ((JDialog)w).getTitle() + ": " + op.getMessage();
            }
        }
        return null;
    }

    static <T> T suche(Container c, Class<T> k) {
        for (Component x : c.getComponents()) {
            T t = k.isInstance(x) ? k.cast(x) : x instanceof Container ? suche((Container)x, k) : null;
            if (t != null) return t;
        }
        return null;
    }
}
