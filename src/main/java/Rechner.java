/*
 * A Swing calculator window for terms and equations that the user types in key by key. Each
 * keystroke changes the shared `string` field, and `updateTE` re-parses that whole string through
 * `AlgParser.constrTE` into the shared tree `te`. Painting the `Eingabe` panel draws `te` and then
 * asks the `Ausgabe` panel to repaint. `Ausgabe` draws the reduced value or the solution set, plus
 * a remark. Menu actions go through `actionPerformed` to the file, settings and help handlers, and
 * `te` is rebuilt afterwards. The static `Equation.unknown` picks the letter an equation is solved
 * for.
 */
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JViewport;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

@SuppressWarnings("serial")
public class Rechner extends JFrame
   implements ActionListener, ChangeListener, KeyListener {

   /**
    * `BREITE` and `HOEHE` set the input panel's size, and `updateTE` rejects input whose cursor
    * reaches either limit. `X0` is where labels start and `X1` where expressions and results
    * start. `Y0` is the input baseline, and `MAXLENGTH` caps how many characters `keyTyped` will
    * append.
    */
   private static final int BREITE = 2000, HOEHE = 200,
      X0 = 40, X1 = 160, Y0 = 120, SIZEY = 12, MAXLENGTH = 500;
   private JMenuItem
      miNeu, miLatex, miEnde,
      miBruch, miDezimal, miUnbekannte,
      miHilfeGanzeZahlen, miHilfeDezimalbrueche, miHilfeBrueche,
      miHilfeBruchterme, miHilfePotenzen, miHilfeVersion;
   private JScrollPane scr1;
   private JViewport vp1;
   protected Eingabe eingabe;
   private JScrollPane scr2;
   protected Ausgabe ausgabe;
   private Help hilfe;
   /**
    * Set by `keyPressed` when it has already handled a keystroke (backspace or up arrow), so that
    * the `keyTyped` event for the same keystroke adds nothing.
    */
   private boolean besondereTaste;
   private String erlaubt;
   /**
    * Raw input text; `te` is always rebuilt from the whole of it rather than edited in place.
    */
   private String string;
   private TE te;

   // output = 3000   -- kein Fehler
   // output = 3001   -- Fehler bei der Ausgabe (writeValue, writeSet)
   private int output;

   /**
    * Set only by `vorbereitenKommentar` during `Ausgabe.paint`; `exportLatex` writes whatever
    * value the last paint left here.
    */
   private String kommentar;
    /**
     * True once the user has chosen the unknown in a dialog for input with several letters, so the
     * dialog is not shown again on every keystroke; it is reset when only one letter remains.
     */
    private boolean festgelegtUnbekannte;

    public Rechner() {
        Equation.unknown = 'x';
        // `eingabe` and `ausgabe` are still null here, so `neu` only initialises `string` and `te`
        // and skips its repaint.
        neu();
        setResizable(false);
        Container cp = getContentPane();
        cp.setBackground(Color.white);

        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent we) {
                System.exit(0);
            }
        });

        setTitle("Rechner f\u00fcr Terme und Gleichungen");

        // `menueleiste` must run before the listener calls below use `miBruch`, and the panels'
        // constructors call `setzenAttributeTE`, which sets the fonts `te` needs for drawing.
        menueleiste();
        setzenErlaubt();
        vorbereitenEingabe();
        vorbereitenAusgabe();
        pack();
        setLocation(50,50);
        setVisible(true);

        // `newMenuRB` registers no listener, so the two radio items are wired up here; switching
        // between fraction and decimal output then goes through `actionPerformed` and triggers a
        // repaint.
        miBruch.addActionListener(this);
        miDezimal.addActionListener(this);

    }

    private void warnung (String titel, String text) {
        JOptionPane.showMessageDialog(
           this, text, titel, JOptionPane.WARNING_MESSAGE);
    }

    private boolean warnungJaNein (String t) {
        int j = JOptionPane.showConfirmDialog(
           this, t, "Warnung", JOptionPane.YES_NO_OPTION);
        return j == JOptionPane.YES_OPTION;
    }

    /**
     * Returns the first character entered if it is a lowercase letter; cancel, empty text or any
     * other first character (for example "Y" or "3") gives back the default `d`.
     */
    private char eingabeBuchstabe (String t, char d) {
        String s = JOptionPane.showInputDialog(
           this, t, "" + d);
        if (s != null && s.length() > 0) {
            char ch = s.charAt(0);
            if (Character.isLowerCase(ch)) return ch;
        }
        return d;
    }

    public void neu() {
        string = "";
        te = new Empty(X1, Y0);
        if (eingabe != null && ausgabe != null) eingabe.repaint();
    }

    public JMenu newMenu (JMenuBar mb, String s, char c) {
      JMenu m = new JMenu (s);  mb.add(m);  m.setMnemonic(c);
      return m;
    }

    JMenu newMenu (JMenu parent, String s, char c) {
        JMenu m = new JMenu (s);  parent.add(m);  m.setMnemonic(c);
        return m;
    }

    /**
     * Unlike `newMenuRB`, registers this frame as the item's action listener.
     */
    JMenuItem newMenuItem (JMenu m, String s, char c) {
        JMenuItem i = new JMenuItem (s);  m.add(i);  i.setMnemonic(c);
        i.addActionListener(this);
        return i;
    }

    JRadioButtonMenuItem newMenuRB (JMenu m, ButtonGroup bg,
                                String s, char c, boolean sel) {
        JRadioButtonMenuItem i = new JRadioButtonMenuItem (s);
        m.add(i); i.setMnemonic(c); bg.add(i); i.setSelected(sel);
        return i;
    }

    public void menueleiste() {
        JMenu m, mm;
        JMenuBar mb = new JMenuBar();
        this.setJMenuBar(mb);

        m = newMenu(mb, "Datei", 'D');
        miNeu = newMenuItem(m, "Neu", 'N');
        miLatex = newMenuItem(m, "LaTeX-Export", 'L');
        miEnde = newMenuItem(m, "Ende", 'E');

        m = newMenu(mb, "Einstellungen", 'E');
        ButtonGroup bg = new ButtonGroup();
        miBruch = newMenuRB(m, bg, "Gewöhnliche Brüche", 'B', true);
        miDezimal = newMenuRB(m, bg, "Dezimalbrüche", 'D', false);
        miUnbekannte = newMenuItem(m, "Unbekannte", 'U');

        m = newMenu(mb, "Hilfe", 'H');
        mm = newMenu(m, "Hinweise zur Eingabe", 'H');
        miHilfeGanzeZahlen = newMenuItem(mm, "Ganze Zahlen", 'G');
        miHilfeDezimalbrueche = newMenuItem(mm, "Dezimalbrüche", 'D');
        miHilfeBrueche = newMenuItem(mm, "Brüche und gemischte Zahlen", 'B');
        miHilfeBruchterme = newMenuItem(mm, "Bruchterme", 'T');
        miHilfePotenzen = newMenuItem(mm, "Potenzen", 'P');
        m.addSeparator();
        miHilfeVersion = newMenuItem(m, "Version", 'V');
    }

    public void vorbereitenEingabe() {
        eingabe = new Eingabe();
        scr1 = new JScrollPane(eingabe);
        scr1.setPreferredSize(new Dimension(900,250));
        vp1 = scr1.getViewport();
        getContentPane().add(scr1, BorderLayout.NORTH);
        eingabe.addKeyListener(this);
        vp1.addChangeListener(this);
    }

    public void vorbereitenAusgabe() {
        ausgabe = new Ausgabe();
        scr2 = new JScrollPane(ausgabe);
        scr2.setPreferredSize(new Dimension(900,200));
        getContentPane().add(scr2, BorderLayout.CENTER);
    }

    /**
     * Sets static font fields shared by all `TE` objects. `SIZEX` is the width of one monospaced
     * character and serves as the horizontal step when drawing results.
     */
    public void setzenAttributeTE() {
        TE.vf = 1.0;
        TE.fC = new Font("Monospaced", Font.PLAIN, SIZEY);
        TE.fmC = getFontMetrics(TE.fC);
        TE.SIZEX = TE.fmC.stringWidth("x");
    }

    /**
     * `JScrollBar.setValue` keeps the value inside the bar's range, so offsets that would scroll
     * past the content stop at the edge.
     */
    private void scroll(int dx, int dy) {
        JScrollBar scrbX = scr1.getHorizontalScrollBar();
        JScrollBar scrbY = scr1.getVerticalScrollBar();
        int x = scrbX.getValue();
        int y = scrbY.getValue();
        scrbX.setValue(x+dx);
        scrbY.setValue(y+dy);
    }

   /**
    * Scrolls just enough to keep the cursor at least `DIST` pixels inside the visible rectangle.
    * For example, with view x0=0, width b=900 and cursor x=880: 880 > 850, so dx = 880-0-900+50 =
    * 30, and the cursor ends up 50 px from the right edge.
    */
   private void autoScroll() {
      Rectangle r = vp1.getViewRect();
      int dx = 0, dy = 0;
      int x0 = (int)r.getX(), y0 = (int)r.getY();
      int b = (int)r.getWidth(), h = (int)r.getHeight();
      Point pos = te.getCursorPosition();
      int x = pos.x, y= pos.y;
      final int DIST = 50;
      if (x < x0+DIST) {
         dx = x-x0-DIST;
      } else if (x > x0+b-DIST) {
         dx = x-x0-b+DIST;
      }
      if (y < y0+DIST) {
         dy = y-y0-DIST;
      } else if (y > y0+h-DIST) {
         dy = y-y0-h+DIST;
      }
      scroll(dx, dy);
      eingabe.repaint();
   }

    /**
     * Collects the distinct lowercase letters of the input in alphabetical order; for example,
     * "2b+a=c" yields "abc", so n=3. One letter becomes the unknown automatically. Several letters
     * prompt the dialog once. With no letters the unknown stays as it was. The solution is then
     * recomputed; callers must ensure `te` is an `Equation`.
     */
    private void unbekannte() {
        String buchstaben = "";
        for (int i=0; i<26; i++) {
            char ch = (char)('a'+i);
            if (string.indexOf(ch) >= 0) buchstaben = buchstaben+ch;
        }
        int n = buchstaben.length();
        if (n == 1) {
            Equation.unknown = buchstaben.charAt(0);
            festgelegtUnbekannte = false;
        } else if (n > 1 && !festgelegtUnbekannte) {
            Equation.unknown = eingabeBuchstabe
                ("Nach welcher Unbekannten\nsoll aufgelöst werden?",
                 Equation.unknown);
            festgelegtUnbekannte = true;
        }
        ((Equation)te).setSolution();
    }

    /**
     * Re-parses the whole input. If parsing fails, or the cursor lands outside `BREITE`×`HOEHE`,
     * it warns, drops the last character and recurses. The recursion ends at the first prefix that
     * fits, or at the empty string, so its depth is bounded by the input length.
     */
    public void updateTE (boolean scroll) {
        int l = string.length();
        int x = X1, y = Y0;
        boolean ok = true;
        try {
            te = AlgParser.constrTE(string, 0, l, x, y, null);
        } catch (TermException te) {
            ok = false;
            warnung("Fehlerhafte Eingabe", te.getMessage());
        }
        Point p = this.te.getCursorPosition();
        if (p.x >= BREITE || p.y >= HOEHE) {
            ok = false;
            warnung("Warnung", "Zu wenig Platz vorhanden!");
        }
        // The `l>0` guard ends the recursion once the string is empty.
        if (!ok && l>0) {
            string = string.substring(0, l-1);
            updateTE(scroll);
        }
        // The unknown is chosen and the solution set computed only for complete equations.
        if (te instanceof Equation && te.complete) unbekannte();
        if (scroll) autoScroll();
    }

    private void info() {
        String t = "Information zum Programm";
        String s = "Rechner für Terme und Gleichungen\n";
        s += "Max Beispiel\n";
        s += "Letzte Änderung 2018-12-16";
        JOptionPane.showMessageDialog(this, s, t, JOptionPane.INFORMATION_MESSAGE);
    }

    /**
     * Accepted input characters: digits, operator and bracket signs, separators, lowercase letters
     * and '='. It is rebuilt with the same content after every menu action.
     */
    public void setzenErlaubt() {
        erlaubt = "0123456789+-*:/#,;^()[]{}";
        erlaubt += "abcdefghijklmnopqrstuvwxyz";
        erlaubt += "=";
    }


    /**
     * Writes the reduced value at (`x`, `y`) and returns the x position after it. A `RatVal` is
     * drawn as a fraction or a decimal according to `frac`. If the `RatVal` throws, `output`
     * becomes 3001 and the returned x stays where drawing began.
     */
    public int writeValue(Graphics g, int x, int y, boolean frac) {
      // Ausgabe eines Wertes, der keine Loesungsmenge ist
      output = 3000;
      Value v = te.value.reduce();
      if (v instanceof RatVal) {
         try {
            x = ((RatVal)v).write(g, frac, x, y);
         } catch (OutputException oe) {
            output = 3001;
         }
      } else {
         x = v.write(g, x, y);
      }
      return x;
   }

   /**
    * A `DefSet` is drawn as "D". Otherwise the elements appear in braces separated by "; ", each
    * gap advancing 2*`SIZEX`, and an empty set gives "{}". A single failing element sets `output`
    * to 3001 for the whole set.
    */
   public void writeSet(Graphics g, int x, int y, boolean frac) {
      // Ausgabe der Loesungsmenge
      output = 3000;
      ValueSet lsg = ((Equation)te).solution;
      if (lsg instanceof DefSet) {
         g.drawString("D", x, y);
         return;
      }
      Iterator it = lsg.iterator();
      g.drawString("{", x, y);
      x += TE.SIZEX;
      while (it.hasNext()) {
         Value v = (Value)it.next();
         if (v instanceof RatVal) {
            try {
               x = ((RatVal)v).write(g, frac, x, y);
            } catch (OutputException oe) {
               output = 3001;
            }
         } else {
            x = v.write(g, x, y);
         }
         if (it.hasNext()) {
            g.drawString("; ", x, y);
            x += 2*TE.SIZEX;
         }
      }
      g.drawString("}", x, y);
   }

    /**
     * Picks the remark in priority order: syntax text if `te` is incorrect or incomplete, else the
     * runtime message if `runtime` is not 2000, else the output message if drawing failed, else a
     * description of the type. `output` is read here, so `writeValue`/`writeSet` must run first in
     * the same paint.
     */
    private void vorbereitenKommentar() {
      if (te.correct && te.complete) {
         if (te.runtime != 2000) {
            kommentar = te.stringRuntime();
         } else if (output != 3000) {
            kommentar = te.stringOutput(output);
         } else {
            kommentar = te.stringType();
         }
      } else {
         kommentar = te.stringSyntax();
      }
   }

   /**
    * Returns null when the dialog is cancelled or closed, and `exportLatex` then does nothing.
    */
   private File gewaehlteDatei() {
      File dir = new File(".");
      JFileChooser fch = new JFileChooser(dir);
      fch.setFileFilter(new TexFilter());
      int bu = fch.showSaveDialog(this);
      if (bu != JFileChooser.APPROVE_OPTION) return null;
      return fch.getSelectedFile();
   }

   /**
    * Fractions follow the current fraction/decimal menu choice; value types not listed here
    * produce an empty string.
    */
   private String toLatex(Value v) {
      if (v instanceof IntVal) {
         return "" + v;
      }
      if (v instanceof RatVal) {
         return ((RatVal)v).toLatex(miBruch.isSelected());
      }
      if (v instanceof PolVal) {
         return ((PolVal)v).toLatex();
      }
      if (v instanceof QPolVal) {
         return ((QPolVal)v).toLatex();
      }
      return "";
   }

   /**
    * Appends ".tex" if it is missing and asks before overwriting an existing file. It then writes
    * a two-column table of input, result and remark, sorting cases the same way as
    * `Ausgabe.paint`. Any exception while writing shows a warning.
    */
   public void exportLatex() {
      File f = gewaehlteDatei();
      if (f == null) return;
      String s = f.getAbsolutePath();
      if (!s.endsWith(".tex")) f = new File(s+".tex");
      if (f.exists()) {
         boolean ja = warnungJaNein("Es existiert schon eine Datei\n"+
            "mit diesem Namen.\n"+
            "Soll diese Datei wirklich\nüberschrieben werden?");
         if (!ja) return;
      }
      try {
         FileWriter fwr = new FileWriter(f);
         PrintWriter out = new PrintWriter(fwr);
         out.println("\\documentclass[11pt,a4paper]{scrartcl}\n");
         out.println("\\usepackage{ngerman}");
         out.println("\\usepackage[T1]{fontenc}");
         out.println("\\usepackage[ansinew]{inputenc}");
         out.println("\\pagestyle{empty}");
         out.println("\\parindent0cm\n");
         out.println("\\begin{document}\n");
         out.println("\\begin{tabular}{ll}");
         s = "\\textbf{Eingabe:} & ";
         out.println(s + "$" + te.toLatex() + "$\\\\[5ex]");
         // These conditions and the runtime-code list below match `Ausgabe.paint`; if one changes,
         // the other must change too, or the export will disagree with the screen.
         boolean ok = te.correct & te.complete & te.runtime==2000;
         int rt = te.runtime;
         boolean term = te instanceof Term;
         boolean gleichung = te instanceof Equation;
         s = "\\textbf{";
         s += (term ? "Ergebnis" : "Lösungsmenge") + ":} & ";
         if (ok) {
            if (term) {
               Value v = ((Term)te).value;
               s += "$" + toLatex(v) + "$";
            } else if (gleichung) {
               ValueSet lsg = ((Equation)te).solution;
               s += "$L = ";
               if (lsg instanceof DefSet) {
                  s += "D$";
               } else {
                  s += "\\{";
                  Iterator it = lsg.iterator();
                  while (it.hasNext()) {
                     s += toLatex((Value)it.next());
                     if (it.hasNext()) s += "; ";
                  }
                  s += "\\}$";
               }
            }
         } else if (
               rt == 2004 ||
               rt == 2003 ||
               rt == 2005 ||
               rt == 2102 ||
               rt == 2106) {
            // The listed runtime codes produce "?" instead of "Nicht definiert!".
            s += "?";
         } else {
            s += "Nicht definiert!";
         }
         out.println(s + "\\\\[5ex]");
         s = "\\textbf{Bemerkung:} & ";
         // The remark is not recomputed here; it comes from the last paint of `Ausgabe`.
         out.println(s + kommentar);
         out.println("\\end{tabular}\n");
         out.println("\\end{document}");
         out.close();
      } catch (Exception exc) {
         warnung("Warnung", "Fehler beim Speichern!");
      }
   }

    /**
     * `actionPerformed` calls all three handlers with every source, so each one just ignores
     * sources that are not its own items.
     */
    public void reaktionDatei (Object o) {
        if (o == miNeu) {
            neu();
        } else if (o == miLatex) {
            exportLatex();
        } else if (o == miEnde) {
            System.exit(0);
        }
    }

    public void reaktionEinstellungen (Object o) {
        if (o == miUnbekannte) {
            Equation.unknown = eingabeBuchstabe
                ("Nach welcher Unbekannten\nsoll aufgelöst werden?",
                 Equation.unknown);
        }
    }

    public void reaktionHilfe(Object o) {
        // This local `BREITE` hides the class constant; the value 450 is passed to `Help` only for
        // topics 4 and 5.
        final int BREITE = 450;
        if (o == miHilfeGanzeZahlen) {
            new Help(this, 1);
        } else if (o == miHilfeDezimalbrueche) {
            new Help(this, 2);
        } else if (o == miHilfeBrueche) {
            new Help(this, 3);
        } else if (o == miHilfeBruchterme) {
            new Help(this, 4, BREITE);
        } else if (o == miHilfePotenzen) {
            new Help(this, 5, BREITE);
        } else if (o == miHilfeVersion) {
            info();
        }
    }

    /**
     * Every menu action is followed by a re-parse, because the unknown or the number format may
     * have changed; after "Neu" this parses the empty string.
     */
    public void actionPerformed (ActionEvent ae) {
        Object o = ae.getSource();
        reaktionDatei(o);
        reaktionEinstellungen(o);
        reaktionHilfe(o);
        setzenErlaubt();
        updateTE(true);
        eingabe.repaint();
    }

    public void keyTyped (KeyEvent ke) {
        char ch = ke.getKeyChar();
        // Alt plus a letter is a menu mnemonic and must not be added to the input.
        if (ke.isAltDown() && Character.isLowerCase(ch)) return;
        if (besondereTaste) {
            eingabe.repaint();
            return;
        }
        boolean ok = !besondereTaste;
        // Characters outside `erlaubt`, or typed once `MAXLENGTH` is reached, are dropped, but the
        // input is still re-parsed and repainted.
        ok = ok && erlaubt.indexOf(ch) >= 0;
        ok = ok && string.length() < MAXLENGTH;
        if (ok) string = string + ch;
        updateTE(true);
        eingabe.repaint();
    }

    public void keyPressed (KeyEvent ke) {
        // The flag is set before the switch and cleared only in the default branch, so keys not
        // handled here go on to `keyTyped`. Backspace on empty input changes nothing, and the up
        // arrow is a shortcut that appends '^'.
        besondereTaste = true;
        switch (ke.getKeyCode()) {
            case KeyEvent.VK_BACK_SPACE:
                int l = string.length();
                if (l > 0) string = string.substring(0,l-1);
                break;
            case KeyEvent.VK_UP:
                string = string + "^";
                break;
            default:
                besondereTaste = false;
                return;
        }
        updateTE(true);
        eingabe.repaint();
    }

    public void keyReleased (KeyEvent ke) {}

    /**
     * Fired when the input viewport scrolls, so the drawn expression follows the new view
     * position.
     */
    public void stateChanged (ChangeEvent ce) {
        eingabe.repaint();
    }

    public static void main (String[] args) {
        new Rechner();
    }


//******************************************************************************
// Klasse Eingabe
//******************************************************************************

    class Eingabe extends JTextArea {

        private Eingabe() {
            setBackground(Color.white);
            setSize(BREITE,HOEHE);
            // Not editable, so text enters only through the frame's key listener, never through
            // the text area's own editing.
            setEditable(false);
            setzenAttributeTE();
        }

        public Dimension getPreferredSize() {
            return new Dimension(BREITE,HOEHE);
        }

        public void paint (Graphics g) {
            super.paint(g);
            Font f = new Font("Sansserif", Font.BOLD, SIZEY);
            g.setFont(f);
            g.setColor(Color.blue);
            g.drawString("Eingabe:", X0, Y0);
            g.setFont(TE.fC);
            g.setColor(Color.black);
            te.write(g, true);
            // Repainting the output on every input repaint keeps the result and remark matched to
            // the current `te`.
            ausgabe.repaint();
        }
    }


//******************************************************************************
// Klasse Ausgabe
//******************************************************************************

    class Ausgabe extends JPanel {

        /**
         * These constants hide the outer `HOEHE` and `Y0` inside this panel: `Y0`=60 is the result
         * line and `Y1`=120 the remark line.
         */
        private static final int HOEHE = 150, Y0 = 60, Y1 = 120;

        private Ausgabe() {
            setBackground(Color.white);
            setSize(BREITE,HOEHE);
            setzenAttributeTE();
        }

        public Dimension getPreferredSize() {
            return new Dimension(BREITE,HOEHE);
        }

        public void paint (Graphics g) {
            super.paint(g);
            Font f = new Font("Sansserif", Font.BOLD, SIZEY);
            g.setFont(f);
            g.setColor(Color.blue);
            boolean term = te instanceof Term;
            boolean gleichung = te instanceof Equation;
            g.drawString(term ? "Ergebnis:" : "Lösungsmenge:", X0, Y0);
            g.drawString("Bemerkung:", X0, Y1);
            g.setFont(TE.fC);
            g.setColor(Color.black);
            boolean frac = miBruch.isSelected();
            // The runtime code 2000 is the only one treated as success here, and `correct`,
            // `complete` and the runtime check must all hold before a result is drawn.
            boolean ok = te.correct & te.complete & te.runtime==2000;
            int rt = te.runtime;
            if (ok) {
               if (term) {
                  writeValue(g, X1, Y0, frac);
               } else if (gleichung) {
                  g.drawString("L = ", X1, Y0);
                  // "L = " is four characters wide, so the set starts 4*`SIZEX` to the right of
                  // `X1`.
                  writeSet(g, X1+4*TE.SIZEX, Y0, frac);
               }
            } else if (
                  rt == 2004 ||
                  rt == 2003 ||
                  rt == 2005 ||
                  rt == 2102 ||
                  rt == 2106) {
               g.drawString("?", X1, Y0);
            } else {
               g.drawString("Nicht definiert!", X1, Y0);
            }
            // Must run after `writeValue`/`writeSet`, since the remark depends on the `output`
            // status they set.
            vorbereitenKommentar();
            g.drawString(kommentar, X1, Y1);
        }

     }


}
