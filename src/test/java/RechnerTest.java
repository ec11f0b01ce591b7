/*
 * Drives the calculator through its superclass helpers the way a user would: it types input,
 * clicks menu items by name, presses keys and answers dialogs, then compares the shown result and
 * remark. Each pruefen call takes input and expected strings in alternating pairs. An expected
 * string is the result followed by the remark, or a question mark followed by an error message.
 * Dialog answers are registered with antworten before the action that opens the dialog, and the
 * returned future is read afterwards.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Window;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

import javax.swing.JTextArea;
import javax.swing.filechooser.FileFilter;

import org.junit.Test;

/** Die Aufgaben des Rechners, eingegeben wie vom Benutzer. */
public class RechnerTest extends Bedienung {

    @Test
    public void terme() throws Exception {
        // 2#1/2 is the mixed number two and a half, so adding 3/4 gives 13/4, and 2#5/4 is refused
        // because its fraction part is not below one; 2^100 checks results beyond the long range.
        pruefen("12-3*(4+5)", "-15 Ganze Zahl", "2#1/2+3/4", "\\frac{13}{4} Bruch",
            "(x^2-1)/(x-1)", "x+1 Polynom", "1/a+1/b", "\\frac{a+b}{ab} Bruchterm",
            "(2/3)^(-2)", "\\frac{9}{4} Bruch", "2x*3x", "6x^{2} Polynom",
            "2^100", "1267650600228229401496703205376 Ganze Zahl",
            "2^(1/2)", "? Exponent ist keine ganze Zahl!", "1/(3-3)", "? Division durch 0!",
            "2#5/4", "? Fehlerhafte gemischte Zahl!");
    }

    @Test
    public void zahlformat() throws Exception {
        // 0,1;6 is 0.1 with 6 repeating, which is 1/6, so adding 1 gives 7/6; after miDezimal the
        // same value is shown with an overline on the 6.
        pruefen("0,1;6+1", "\\frac{7}{6} Bruch");
        klick("miDezimal");
        // 1/997 stays a fraction in decimal mode because its expansion runs past 100 digits after
        // the comma, and the remark says so.
        pruefen("0,1;6+1", "1{,}1\\overline{6} Bruch",
            "1/997", "\\frac{1}{997} Dezimalbruch mit mehr als 100 Stellen nach dem Komma!");
        // miBruch restores fraction output, so the remark loses the decimal warning.
        klick("miBruch");
        pruefen("1/997", "\\frac{1}{997} Bruch");
    }

    @Test
    public void bearbeiten() throws Exception {
        tippen("3/");
        // A trailing operator leaves the input incomplete, and the cursor position must lie below
        // y 120.
        assertEquals("Eingabe unvollständig!", bemerkung());
        assertTrue(te().getCursorPosition().y > 120);
        // Backspace and the up arrow shape the input so that typing 4 later makes the field 3^4.
        taste(KeyEvent.VK_BACK_SPACE, '\b');
        taste(KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED);
        // The unmatched ) is rejected in a dialog whose text the future returns, and the field
        // still reads 3^4 afterwards.
        CompletableFuture<Object> d = antworten(null);
        tippen("4)!");
        assertEquals("Fehlerhafte Eingabe: Das Zeichen ) ist hier nicht erlaubt!", d.get());
        assertEquals("3^4", feld("string"));
        assertEquals("Ganze Zahl", bemerkung());
        klick("miNeu");
        assertEquals("", feld("string"));
    }

    @Test
    public void gleichungen() throws Exception {
        // Solution sets are written in braces, D marks an identity and {} an empty set; x^2/x=0
        // expects the empty set while still being classed as linear.
        pruefen("2x+3=7", "{2} Lineare Gleichung", "x^2=4", "{-2; 2} Quadratische Gleichung",
            "x^2=2", "? Diese Gleichung kann nicht gelöst werden!", "x+x=2x", "D Allgemeingültige Gleichung",
            "x=x+1", "{} Unerfüllbare Gleichung", "1/x=2", "{\\frac{1}{2}} Lineare Gleichung",
            "x^2/x=0", "{} Lineare Gleichung");
    }

    @Test
    public void unbekannte() throws Exception {
        // With two letters and no unknown chosen, a dialog asks for the unknown; answering x
        // solves for x.
        tippen("a*x=");
        CompletableFuture<Object> d = antworten("x");
        tippen("b");
        assertTrue(d.get().toString().contains("Unbekannten"));
        pruefen("a*x=b", "{\\frac{b}{a}} Lineare Gleichung");
        // Both spellings pick b as the unknown, so a*x=b solves to b = ax.
        for (String antwort : new String[] {"b", "B"}) {
            antworten(antwort);
            klick("miUnbekannte");
            pruefen("a*x=b", "{ax} Lineare Gleichung");
        }
    }

    @Test
    public void latexExport() throws Exception {
        File f = File.createTempFile("export", ".tex");
        String n = f.getPath();
        tippen("1/2+1/3=x");
        bemerkung();
        // The temp file already exists, so choosing its path without the four-character .tex
        // ending raises an overwrite question, which the second future, chained on the first,
        // answers.
        CompletableFuture<Object> d = antworten(new File(n.substring(0, n.length() - 4)));
        CompletableFuture<Object> w = d.thenCompose(x -> antworten(null));
        klick("miLatex");
        // The first future yields the chooser's filter, which must take .tex files and directories
        // but not a .txt file.
        FileFilter filter = (FileFilter)d.get();
        assertTrue(String.valueOf(w.get()).contains("Es existiert schon eine Datei"));
        assertTrue(filter.accept(f) && filter.accept(f.getParentFile()) && !filter.accept(new File("a.txt")));
        // The export must hold the input, the solution 1/2+1/3 = 5/6 and the equation type.
        String s = new String(Files.readAllBytes(f.toPath()));
        f.delete();
        assertTrue(s.contains("\\textbf{Eingabe:} & $\\frac{1}{2}+\\frac{1}{3}=x$"));
        assertTrue(s.contains("$L = \\{\\frac{5}{6}\\}$"));
        assertTrue(s.contains("Lineare Gleichung"));
    }

    @Test
    public void hilfe() throws Exception {
        // The set drops duplicates, so size 5 proves that the five topics show different texts;
        // each Help window is disposed so that the next click is measured alone.
        Set<String> texte = new HashSet<>();
        for (String p : new String[] {"GanzeZahlen", "Dezimalbrueche", "Brueche", "Bruchterme", "Potenzen"}) {
            klick("miHilfe" + p);
            for (Window w : Window.getWindows()) {
                if (w instanceof Help && w.isShowing()) texte.add(suche(w, JTextArea.class).getText());
                if (w instanceof Help) w.dispose();
            }
        }
        assertEquals(5, texte.size());
        // The version item opens a dialog whose text the future returns.
        CompletableFuture<Object> d = antworten(null);
        klick("miHilfeVersion");
        assertTrue(d.get().toString().startsWith("Information zum Programm: Rechner"));
    }
}
