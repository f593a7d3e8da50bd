package javas.microedition.midlet;

import java.util.Enumeration;

import javas.microedition.lcdui.Salvaz;
import javas.microedition.lcdui.FileUtil;

import javax.microedition.io.Connector;
import javax.microedition.io.file.FileConnection;
import javax.microedition.io.file.FileSystemRegistry;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.List;

public class FileBrowser extends List implements CommandListener {
  private String currentPath;

  private Command okCommand;
  private Command chooseCommand;
  String data;
  
  private final MiDlet midlet;

  public FileBrowser(MiDlet midlet) {
    super("FileBrowser" , Choice.IMPLICIT);
    this.midlet = midlet;
    this.currentPath = "/";
    this.okCommand = new Command("Ok", Command.OK, 1);
    this.chooseCommand = new Command("Chọn", Command.CANCEL, 2);
    data = "";
    addCommand(okCommand);
    addCommand(chooseCommand);
    setSelectCommand(okCommand);
    setCommandListener(this);
    open();
    data = Salvaz.__________cd________ef
        + FileUtil.__________gh________ij
        + MiDlet.__________ab________cd;
  }

  public void commandAction(Command c, Displayable d) {
    if (c == okCommand) {
      int index = getSelectedIndex();
      String name = getString(index);
      if(currentPath.length()>1){
        if(index==0){
          currentPath = subpath(currentPath);
          refresh();
        }else{
          if(name.endsWith("/")){
            currentPath = currentPath+name;
            refresh();
          }
        }
      }else{
       currentPath = currentPath+name;
       refresh();
      }
    }else if(c==chooseCommand){
      MiDlet.instance.p.setString(currentPath+"new_file");
      MiDlet.instance.display.setCurrent(midlet.form);
    }
  }

  public void open() {
    this.currentPath = "/";
    refresh();
  }

  public void refresh() {
    try {
      FileConnection fconn;
      Enumeration enumFiles;

      fconn = (FileConnection)Connector.open("file://" + currentPath,Connector.READ);
      if(currentPath.length()>1){
        enumFiles = fconn.list();
      }else{
        enumFiles = FileSystemRegistry.listRoots();
      }
      deleteAll();
      append("...", null);
      while (enumFiles.hasMoreElements()) {
        String filename = (String)enumFiles.nextElement();
        append(filename, null);
      }
      fconn.close();
    } catch (Exception ioe) {
      if(currentPath.length()>1){
        currentPath = currentPath.substring(0,currentPath.substring(0,currentPath.length()-1).lastIndexOf('/') + 1 );
        refresh();
      }else{
        currentPath = "/";
        deleteAll();
        Enumeration enumFiles = FileSystemRegistry.listRoots();
        while (enumFiles.hasMoreElements()) {
          String filename = (String)enumFiles.nextElement();
          append(filename, null);
        }
      }
    }
  }
  public String subpath(String s){
    return s.substring(0, s.substring(0,s.length()-1).lastIndexOf('/') + 1);
  }
}
