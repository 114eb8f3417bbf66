/*
 * Shows a file chooser inside a dialog and keeps the approved file in f. The constructor builds
 * the chooser and lays it out to fill the whole dialog. The chooser's own action event is the only
 * path that sets f and closes the dialog. When the dialog is modal, the caller's setVisible(true)
 * returns only after that, and f can then be read.
 */
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;

import org.jdesktop.layout.GroupLayout;

/**
 * Modal dialog holding a file chooser. After it closes, the caller reads f, the chosen file.
 */
public class Browse extends javax.swing.JDialog {

    /**
     * Null unless a file has been approved on this dialog.
     */
    File f;

    public Browse(Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
    }

    private void initComponents() {

        Choix = new JFileChooser();

        // The window's close button disposes the dialog without firing the chooser's action, so f
        // is left unchanged.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // The chooser's own Open and Cancel buttons fire its action.
        Choix.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                ChoixActionPerformed(evt);
            }
        });

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(Choix, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(Choix, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        pack();
    }

    private void ChoixActionPerformed(ActionEvent evt) {
        // On Cancel, f keeps its earlier value, which is null on a new dialog.
        if (evt.getActionCommand().equals(JFileChooser.APPROVE_SELECTION)) f=Choix.getSelectedFile();
        this.setVisible(false);
        this.dispose();
    }

    /**
     * Opens the dialog alone over a new JFrame that is never shown, and nothing reads f
     * afterwards.
     */
    public static void main(String args[]) {

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new Browse(new JFrame(), true).setVisible(true);
            }
        });
    }

    private JFileChooser Choix;

}
