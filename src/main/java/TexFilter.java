import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Filter des Dateiauswahl-Dialogs beim LaTeX-Export: Ordner und *.tex-Dateien.
 */
public class TexFilter extends FileFilter {

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().endsWith(".tex");
    }

    public String getDescription() {
        return "LaTeX-Dateien (*.tex)";
    }
}
