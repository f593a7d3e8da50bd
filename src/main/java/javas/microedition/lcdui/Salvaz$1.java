/*
 * Worker thread started after a region is confirmed: it paints the canvas into an off-screen
 * image, crops it to the clip rectangle, encodes it as PNG and saves it under the midlet's path.
 */
package javas.microedition.lcdui;

import com.garteza.Encoder;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

class Salvaz$1 extends Thread
{
	private final Salvaz canvas;
	
	Salvaz$1(Salvaz canvas) {
		this.canvas = canvas;
	}
	
	public void run()
	{
		Salvaz.name="Tạo hình ảnh";
		Image img=Image.createImage(canvas.width,canvas.height);
		Graphics g=img.getGraphics();
		System.gc();
		Salvaz.name="Ghi hình";
		canvas.PAINT(g);
		System.gc();
		Salvaz.name="Cắt khung hình";
		img=Image.createImage(img,canvas.clipX,canvas.clipY,canvas.clipW,canvas.clipH,0);
		byte[] bytes=null;
		System.gc();
		try{
			Salvaz.name="Lấy dữ liệu";
			bytes=Encoder.toPNG(img,false);
		}catch(Exception e){}
		System.gc();
		Salvaz.name="Đang viết dữ liệu";
		FileUtil.saveimagetoPNG(bytes,"file://"+Salvaz.getMidlet(canvas).p.getString());
		System.gc();
		Salvaz.name="Hoàn thành!!!";
		// Cleared even when encoding or saving failed, so keyPressed accepts keys again.
		canvas.saving=false;
	}
}
