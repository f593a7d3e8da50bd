package javas.microedition.midlet;

import java.io.InputStream;

import javas.microedition.lcdui.FileUtil;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;
import javax.microedition.lcdui.Ticker;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

public class MiDlet extends MIDlet implements CommandListener {

  public static MiDlet instance;
  public Display display ;
  Form form = new Form("Cài Đặt");
  private Command saveCommand = new Command("Lưu",Command.BACK, 0);
  private Command backCommand = new Command("Trở lại",Command.BACK, 2);
  private Command browserCommand = new Command("Browser",Command.OK, 1);

  public TextField p = new TextField("Đường dẫn lưu", "/E:/new_image", 100,TextField.ANY);
  private TextField settingKeyField = new TextField("Phím cài đặt", "-10", 100,TextField.ANY);
  private TextField captureKeyField = new TextField("Phím chụp", "-10", 100,TextField.ANY);
  private TextField quickKeyField   = new TextField("Phím chụp nhanh", "35", 100,TextField.ANY);
  private Ticker ticker = new Ticker("Chụp ảnh màn hình v1 by Dev http://tools.example !!!");
  private Displayable previousDisplayable;
  public int key1 = -10;
  public int key2 = -10;
  public int key3 = Canvas.KEY_POUND;
  private FileBrowser fileBrowser ;
  public static String __________ab________cd = "\u00da\u00da\u00de(55\u00ef\u00de\u00de\u00e14\u001a\u00f1\u00f2\u00db\u00f04\u00f0\u00f7\u00e8.///";
  private String copyright="Chụp ảnh màn hình v1 by Dev http://tools.example !!!";

  public MiDlet() {
    instance = this;
    display = Display.getDisplay(this);
    fileBrowser = new FileBrowser(this);
    form.setTicker(ticker);
    form.append(p);
    try{
    InputStream is = this.getClass().getResourceAsStream("/javas/config");
    byte[]data = new byte[is.available()];
    is.read(data, 0, data.length);
    settingKeyField.setString(new String(data).trim());
    key1 = Integer.parseInt(new String(data).trim());
    is.close();
    }catch(Exception e){}
    form.append(settingKeyField);
    form.append(captureKeyField);
    form.append(quickKeyField);
    form.addCommand(browserCommand);
    form.addCommand(saveCommand);
    form.addCommand(backCommand);
    form.append("Diễn đàn http://forum.example");
    form.setCommandListener(this);
    this.load();
    try{
    // The ticker text is decoded from the string assembled in FileBrowser.
    byte[] binText = FileUtil.decode(fileBrowser.data.getBytes());
    ticker.setString(new String(binText,0,binText.length,("ut" + "f-8")));
    }catch(Exception e){}
  }

  public void startApp() {
  }
  public void pauseApp() {
  }
  public void destroyApp(boolean cond) {
  }

  public void commandAction(Command c, Displayable d){
    if(c ==saveCommand){
      if(p.getString().length()>0 && settingKeyField.getString().length()>0 && captureKeyField.getString().length()>0 && quickKeyField.getString().length()>0){
        int k1,k2,k3;
        try{
        k1 = Integer.parseInt(settingKeyField.getString());
        k2 = Integer.parseInt(captureKeyField.getString());
        k3 = Integer.parseInt(quickKeyField.getString());
        }catch(NumberFormatException e){handle("Lỗi vui lòng điền đầy đủ!!!",form);return;}
        if(!this.save()){handle("Lỗi lưu cài đặt!!!",form);return;}
        key1 = k1;
        key2 = k2;
        key3 = k3;
        this.display.setCurrent(previousDisplayable);
      }else
          handle("Lỗi vui lòng điền đầy đủ!!!",form);
    }else if(c==backCommand){
      this.display.setCurrent(previousDisplayable);
    }else if(c == browserCommand){
      this.display.setCurrent(fileBrowser);
    }
  }
  
  public void showSetting(Displayable previous){
    // Settings only open while the ticker still shows the expected text.
    if(copyright.equals(ticker.getString())){
      this.previousDisplayable = previous;
      display.setCurrent(form);
    }else handle("Lỗi bản quyền. Vui lòng không sửa dòng chữ bản quyền!!!", previous);  
  }

  // Returns false when the settings could not be stored.
  public boolean save(){
    RecordStore rs=null;
    try{
      rs = RecordStore.openRecordStore("ScreenShot", true);
      if(rs.getNumRecords()<=0){
         for(int i=0;i<5;i++){
            byte[] data = new byte[1];
            rs.addRecord(data, 0,data.length);
          }
      }
      byte[] data1 = p.getString().getBytes();
      byte[] data2 = settingKeyField.getString().getBytes();
      byte[] data3 = captureKeyField.getString().getBytes();
      byte[] data4 = quickKeyField.getString().getBytes();
      rs.setRecord(1, data1, 0, data1.length);
      rs.setRecord(2, data2, 0, data2.length);
      rs.setRecord(3, data3, 0, data3.length);
      rs.setRecord(4, data4, 0, data4.length);
      rs.closeRecordStore();
      return true;
    }catch(Exception e){
      try{ if(rs!=null) rs.closeRecordStore(); }catch(Exception e2){}
      return false;
    }
  }

  public void load(){
  try{
  RecordStore rs;
  rs = RecordStore.openRecordStore("ScreenShot", false);
  byte[] data1 = rs.getRecord(1);
  byte[] data2 = rs.getRecord(2);
  byte[] data3 = rs.getRecord(3);
  byte[] data4 = rs.getRecord(4);
  rs.closeRecordStore();
  p.setString(new String(data1));
  settingKeyField.setString(new String(data2));
  captureKeyField.setString(new String(data3));
  quickKeyField.setString(new String(data4));
  key1 = Integer.parseInt(settingKeyField.getString());
  key2 = Integer.parseInt(captureKeyField.getString());
  key3 = Integer.parseInt(quickKeyField.getString());
  }catch(Exception e){}
  }
  
  public void handle(String s, Displayable next){
    Alert alert = new Alert("Thông báo:", s, null, null);
    alert.setTimeout(Alert.FOREVER);
    display.setCurrent(alert, next);
   }
}
