/*
 * Shows an image file beside the contents of a text file. The constructor takes the image path as
 * name and the text path as text. It loads the image into Label and resizes the window to fit,
 * then appends each line of the text file to the Texte area. Both reads share one try block, so an
 * IOException from the image, such as an unreadable or missing file, skips the text as well and
 * only prints a message.
 */
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.Frame;
import java.awt.image.BufferedImage;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class OliLaStarDlg extends javax.swing.JDialog {
    
    public OliLaStarDlg(Frame f, boolean modal,String name,String text) {
       super(f, modal);
        initComponents();
      
        try 
        {
            // Lit l'image
            File file=new File(name);
            // ImageIO.read throws IIOException when the file cannot be read, and the catch below
            // handles it. The empty name passed by main lands there, so that dialog opens blank.
            BufferedImage image = ImageIO.read(file);  
            // read gives null for a file in no image format it knows: then only the text is shown.
            if (image != null) {
                image.createGraphics();
          
                // Adapte la taille de la fenetre a l'image
                ImageIcon I=new ImageIcon(image);
                // The window is as tall as the image and 200 px wider, leaving room for the text:
                // a 400 x 300 image gives a 600 x 300 dialog. This replaces the size pack chose in
                // initComponents.
                this.setSize(I.getIconWidth()+200,I.getIconHeight());
                Label.setSize(I.getIconWidth(),I.getIconHeight());
                Label.setIcon(I);
                Label.setLocation(0,0);
            }
        
            // Lit le fichier texte ligne par ligne
            file=new File(text);
            String s;

            DataInputStream reader;

            reader = new DataInputStream(new FileInputStream(file));
            s=reader.readLine();

            while(s!=null)
            {
                 // Each line is followed by three newlines, so lines "a" and "b" show as "a", two
                 // blank lines, "b", two blank lines.
                 Texte.setText(Texte.getText()+s+"\n"+"\n"+"\n");
                 
                 s=reader.readLine();
                 
            }
            reader.close();
            
        } catch(IOException e) {System.out.println("encui");}
        
         
    }
                      
    private void initComponents() {

        Label = new JLabel();
        jScrollPane1 = new JScrollPane();
        Texte = new JTextArea();

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        Texte.setFont(new Font("Comic Sans MS", Font.BOLD | Font.ITALIC, 18));
        jScrollPane1.setViewportView(Texte);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // Label keeps its preferred 338 px width, and the text scroll pane takes the rest,
        // starting at 335 px. Both start 300 px tall and grow with the window.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .add(Label, GroupLayout.PREFERRED_SIZE, 338, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE))
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(Label, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
        );

        pack();
    }
                         
    public static void main(String args[]) {

        EventQueue.invokeLater(new Runnable() {
            public void run() {
                new OliLaStarDlg(new JFrame(), true,"","").setVisible(true);
            }
        });
    }
    
    /**
     * Public so the caller can reach the image label.
     */
    public JLabel Label;
    private JTextArea Texte;
    private JScrollPane jScrollPane1;
             
}
